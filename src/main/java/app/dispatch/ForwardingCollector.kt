package app.dispatch

import kotlin.jvm.internal.Ref

/**
 * Hands drag deltas read from the node's channel to the given processor
 * until the drag stops or is cancelled.
 */
internal class ForwardingCollector(
    private val lastValueRef: Ref.ObjectRef<DragEvent?>,
    private val host: DragProcessor,
) : suspend ((DragEvent.DragDelta) -> Unit) -> Unit {

    /**
     * On entry the ref holds the DragStarted event, so the first pass forwards nothing. Each later
     * pass handles the event just received.
     */
    override suspend fun invoke(function1: (DragEvent.DragDelta) -> Unit) {
        while (true) {
            val lastVal = lastValueRef.element
            // Returns with the terminal event left in the ref, so the caller can tell stop from
            // cancel.
            if (lastVal is DragEvent.DragStopped || lastVal is DragEvent.DragCancelled) {
                return
            }

            (lastVal as? DragEvent.DragDelta)?.let { function1.invoke(it) }

            lastValueRef.element = host.channel?.receive()
        }
    }
}
