/*
 * Single-method callback that receives a raw List through onEventsReady.
 */
package app.analytics2;

import java.util.List;

public interface EventBatchListener {
    void onEventsReady(List list);
}
