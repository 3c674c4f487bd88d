package ads.manager;

import lifecycle.JsBridge;

import com.google.ads.interactivemedia.v3.impl.v_2;

import java.util.LinkedHashMap;

/**
 * Map of SDK sessions.
 */
public final class SessionMap implements JsBridge {

  /** Held SDK ({@link v_2}) sessions. */
  public final LinkedHashMap sessions = new LinkedHashMap();

  // region Lifecycle
  // ---------------------------------------------------------------------------------------------

  /**
   * Calls {@code c()} on every held session and empties the map.
   */
  @Override
  public final synchronized void close() {
    for (Object session : this.sessions.values()) {
      ((v_2) session).c();
    }

    this.sessions.clear();
  }

  // endregion Lifecycle
}
