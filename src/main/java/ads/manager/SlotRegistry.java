package ads.manager;

import kotlinx.coroutines.CoroutineScopeKt;
import lifecycle.JsBridge;
import scope.ServiceScope;
import session.SessionContext;
import app.util4.AppUtils;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registry of {@link SlotEntry} objects keyed by a string id.
 */
public final class SlotRegistry implements JsBridge {

  public final ServiceScope scope;
  public final LinkedHashMap entries = new LinkedHashMap();

  public SlotRegistry(SessionContext context) {
    if (context == null) {
      throw new NullPointerException("context");
    }
    this.scope = AppUtils.createLogger(context, null, 3);
  }

  // region Lifecycle
  // ---------------------------------------------------------------------------------------------

  /**
   * Detaches every entry from its session, clears the registry and cancels the scope.
   */
  @Override
  public final synchronized void close() {
    for (Map.Entry e : (Set<Map.Entry>) this.entries.entrySet()) {
      SlotEntry entry = (SlotEntry) e.getValue();
      AdsManager session = entry.session;
      if (session != null) {
        session.removeAdEventListener(entry.listener);
      }
      AdsManager currentSession = entry.session;
      if (currentSession != null) {
        currentSession.removeAdErrorListener(entry.callback);
      }
      entry.session = null;
    }
    this.entries.clear();
    CoroutineScopeKt.cancel(this.scope, null);
  }

  // endregion Lifecycle
  // region Slot access
  // ---------------------------------------------------------------------------------------------

  /**
   * Returns the [SlotEntry] for {@code slotId}, creating (and registering) it on first use.
   */
  public final synchronized SlotEntry entryFor(String slotId) {
    LinkedHashMap registry = this.entries;
    Object entry = registry.get(slotId);
    if (entry == null) {
      SlotEntry created = new SlotEntry(this.scope);
      registry.put(slotId, created);
      entry = created;
    }
    return (SlotEntry) entry;
  }

  // endregion Slot access
}
