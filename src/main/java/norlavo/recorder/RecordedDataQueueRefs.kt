/*
 * Pairs a recorded-data processor with a mutable snapshot item slot that starts out null.
 */
package norlavo.recorder

import app.norlavo.RecordedDataProcessor
import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem

internal data class RecordedDataQueueRefs(val recordedDataQueueHandler: RecordedDataProcessor) {
    /**
     * Declared in the body, so the generated equals, hashCode and copy ignore it.
     */
    var currentItem: SnapshotRecordedDataQueueItem? = null
}
