/*
 * Supplies the fixed message for a failure to add records to the queue.
 */
package norlavo.recorder

internal object RecordQueueFailureMessage : () -> String {
    override fun invoke(): String =
        "SR RecordedDataQueueHandler: failed to add records into the queue"
}
