package ads.manager;

import bridge.JsBridge;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.LinkedHashMap;

/**
 * Map of SDK sessions.
 */
public final class SessionMap implements JsBridge {

  /** Held SDK sessions ({@link AdsManager}s). */
  public final LinkedHashMap sessions = new LinkedHashMap();

  // region Lifecycle
  // ---------------------------------------------------------------------------------------------

  /**
   * Destroys every held session and empties the map.
   */
  @Override
  public final synchronized void dispose() {
    for (Object session : this.sessions.values()) {
      ((AdsManager) session).destroy();
    }

    this.sessions.clear();
  }

  // endregion Lifecycle
}
