// Stand-ins for the Bitmovin Player SDK's events (not served by Maven Central): the events that
// the banner player listens to.
package com.bitmovin.player.api.event

abstract class Event

fun interface EventListener<E : Event> {
    fun onEvent(event: E)
}

sealed class PlayerEvent : Event() {
    class Ready : PlayerEvent()
    class Playing : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class RenderFirstFrame : PlayerEvent()
    class Error(val message: String?) : PlayerEvent()
}

sealed class SourceEvent : Event() {
    class Error(val message: String?) : SourceEvent()
}
