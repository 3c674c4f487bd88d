/*
 * Passes an extras map to an EventSink that is also an ActionHandler. Method 0 calls
 * onExtrasUpdated and any other value calls onOptionsChanged. Other sinks are skipped.
 */
package playback

import app.callbacks.EventSink

class ExtrasAction(
    @JvmField val extras: Map<Any?, Any?>?,
    @JvmField val method: Int,
) : Function1<EventSink, Unit> {
    override fun invoke(listener: EventSink) {
        val actionHandler = listener as? ActionHandler
        when (method) {
            0 -> actionHandler?.onExtrasUpdated(extras)
            else -> actionHandler?.onOptionsChanged(extras)
        }
    }
}
