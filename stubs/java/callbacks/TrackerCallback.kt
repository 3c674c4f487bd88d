// Stand-in for the Piano Analytics SDK's buffering step (not served by Maven Central): run before an
// av.buffer.heartbeat is sent; it stops the playback heartbeat when buffering begins ([running] false)
// and schedules the next buffer heartbeat.
package callbacks

import app.analytics2.HandlerBase
import java.util.concurrent.TimeUnit

class TrackerCallback(private val running: Boolean, private val owner: HandlerBase, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        with(owner) {
            previousPosition = currentPosition
            refreshTimestamps()
            if (!running) cancelTimers()
            val delay = maxOf(1L, rebufferHeartbeatDelays.get(0, 10L))
            if (kind == 3) scheduler.schedule(bufferHeartbeatTask, delay, TimeUnit.SECONDS)
        }
        return Unit
    }
}
