package app.playback.events

/**
 * Base of the player and source events that the event dispatcher hands out; it stamps
 * [timestamp] when it passes the event to a subscriber.
 */
abstract class PlaybackEvent : Event {
    var timestamp: Long = System.currentTimeMillis()
}
