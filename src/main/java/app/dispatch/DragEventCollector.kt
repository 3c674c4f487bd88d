package app.dispatch

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * While the scope is active, waits for a drag start on the node's channel, runs the drag
 * and finishes it on stop, or cancels it on a cancel event or cancellation.
 */
internal class DragEventCollector(private val host: DragProcessor) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // A fresh ref for each drag, shared with ForwardingCollector so the terminal event is
            // visible here after drag returns.
            val objectRef = Ref.ObjectRef<DragEvent?>()
            objectRef.element = host.channel?.receive()

            val start = objectRef.element
            // Events received while no drag is active, other than a start, are dropped.
            if (start !is DragEvent.DragStarted) continue

            host.onDragStart(start)
            try {
                host.drag(ForwardingCollector(objectRef, host))

                // Any other value left in the ref triggers neither a stop nor a cancel callback.
                val event = objectRef.element
                if (event is DragEvent.DragStopped) {
                    host.onDragStop(event)
                } else if (event is DragEvent.DragCancelled) {
                    host.onDragCancel()
                }
            } catch (cancellationException: CancellationException) {
                // Cancellation during the drag is reported as a drag cancel. The loop then stops
                // once the scope is no longer active.
                host.onDragCancel()
            }
        }
    }
}
