package app.cast

import alsania.PlayerSource
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * CurrentItemTracker's id of the receiver's current queue item (kind 2 of the merged
 * app/vr/PropertyDelegate, left out; written on the built names its body reads there: the
 * tracker's queue is its CastQueueCallback, "isConnected" the callback's isFullyMapped, "sourceAt"
 * its findItemByCastId, the tracker's "pending" flag its ready flag, its selection the
 * CastStopListener with pendingItem and the SourceSyncController that reports the change).
 * It starts as null. A changed id is applied only while the mapping is complete: the source with
 * that cast id becomes the listener's pending item and the change from the store's active source
 * id to it is reported; otherwise the write only marks the tracker pending (a null id is looked up
 * as -1).
 */
class CurrentItemProperty(private val tracker: CurrentItemTracker) : ObservableProperty<Int?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
        val queue = tracker.assetsMapper as CastQueueCallback
        val connected = queue.isFullyMapped()
        if (oldValue != newValue && connected) {
            tracker.ready = false
            val item = queue.findItemByCastId(newValue ?: -1)
            val selection = tracker.manager
            selection.pendingItem = item
            val reporter = selection.sessionTracker
            reporter.onSourceChanged(reporter.session.snapshot.sourceState.state.value, (item as PlayerSource?)?.id)
        } else {
            tracker.ready = !connected
        }
    }
}
