// Stand-in for the Piano Analytics SDK's media (AV insights) session (not served by Maven Central):
// the playback position and heartbeat timers of one content, moved by the SDK's StateTask,
// ScheduleTask and HeartbeatTask, and the av.* events it sends through the processor.
package app.analytics2

import analytics.piano.events.Descriptor
import analytics.piano.events.TrackEvent
import android.util.SparseLongArray
import java.util.UUID
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class HandlerBase(@JvmField val processor: EventProcessor, val contentId: String) {
    private val sessionId = UUID.randomUUID().toString()

    @JvmField var previousPosition = 0
    @JvmField var currentPosition = 0
    @JvmField var elapsedTime = 0L
    @JvmField var lastIntervalMillis = 0L
    @JvmField var playbackSpeed = 1.0
    private var lastTimestamp = 0L

    /** Sends av.heartbeat on its own while playing. */
    @JvmField var autoHeartbeat = false
    @JvmField var heartbeatDelay = 0L
    @JvmField var rebufferHeartbeatDelay = 0L

    /** Seconds between heartbeats, by minutes since the start. */
    @JvmField val heartbeatDelays = SparseLongArray().apply { put(0, 5L) }
    @JvmField val rebufferHeartbeatDelays = SparseLongArray().apply { put(0, 10L) }

    /** Sent with every heartbeat. */
    var heartbeatProperties: Array<Descriptor> = emptyArray()

    @JvmField val scheduler = ScheduledThreadPoolExecutor(1)
    @JvmField val heartbeatTask: Runnable = HeartbeatTask(this, 2)
    @JvmField val rebufferHeartbeatTask: Runnable = HeartbeatTask(this, 1)
    @JvmField val bufferHeartbeatTask: Runnable = HeartbeatTask(this, 0)

    @JvmField val startTimeDelegate: ReadWriteProperty<Any, Long> = TimeProperty()
    @JvmField val rebufferStartTimeDelegate: ReadWriteProperty<Any, Long> = TimeProperty()

    fun getStartTime(): Long = startTimeDelegate.getValue(this, delegatedProperties[0])

    fun refreshTimestamps() {
        val now = System.currentTimeMillis()
        lastIntervalMillis = if (lastTimestamp == 0L) 0L else now - lastTimestamp
        elapsedTime += lastIntervalMillis
        lastTimestamp = now
    }

    fun cancelTimers() {
        scheduler.queue.clear()
    }

    fun buildEvent(name: String, withPosition: Boolean, vararg properties: Descriptor): TrackEvent {
        val data = LinkedHashSet<Descriptor>()
        data.add(Descriptor("av_content_id", contentId))
        data.add(Descriptor("av_session_id", sessionId))
        if (withPosition) {
            data.add(Descriptor("av_previous_position", previousPosition))
            data.add(Descriptor("av_position", currentPosition))
            data.add(Descriptor("av_duration", lastIntervalMillis))
        }
        data.addAll(properties)
        return TrackEvent(name, data)
    }

    /** Moves the state with [update], then sends [name] with the new positions. */
    fun processEvent(name: String, properties: Array<Descriptor>, update: () -> Any?) {
        update()
        val all = if (name.endsWith("heartbeat")) heartbeatProperties + properties else properties
        processor.scheduleTask(buildEvent(name, true, *all))
    }

    /** Ends the session at [position]: timers stopped, av.stop sent, state reset. */
    fun closeSession(position: Int, vararg properties: Descriptor) {
        processEvent("av.stop", arrayOf(*properties), StateTask(this, position, 3))
        scheduler.shutdownNow()
    }

    /** A time in milliseconds that starts as now the first time it is read. */
    private class TimeProperty : ReadWriteProperty<Any, Long> {
        private var value = 0L
        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            if (value <= 0L) value = System.currentTimeMillis()
            return value
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            this.value = value
        }
    }

    companion object {
        @JvmField val delegatedProperties: Array<KProperty<*>> = arrayOf(HandlerBase::startTimeName, HandlerBase::rebufferStartTimeName)
    }

    private val startTimeName = "startTime"
    private val rebufferStartTimeName = "rebufferStartTime"
}
