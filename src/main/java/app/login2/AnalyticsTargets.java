/*
 * Decides whether an id is targeted. Only a Map whose analytics_targets value is a List can
 * exclude the id, by not containing it; anything else, including null, yields true.
 */
package app.login2;

import java.util.List;
import java.util.Map;

public final class AnalyticsTargets {

  public static boolean isTargeted(Object obj, String analyticsId) {
    Map map = obj instanceof Map ? (Map) obj : null;
    if (map != null) {
      Object targets = map.get("analytics_targets");
      List targetList = null;
      if (targets instanceof List) {
        targetList = (List) targets;
      }
      if (targetList != null) {
        return targetList.contains(analyticsId);
      }
    }
    return true;
  }
}
