// Stand-in for the Bitmovin Player SDK's player (not served by Maven Central): it keeps its
// listeners, volume and loaded source and plays nothing.
package com.bitmovin.player.api

import android.content.Context
import com.bitmovin.analytics.api.AnalyticsPlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.source.Source

interface Player {
    var volume: Int

    fun <E : Event> on(eventClass: Class<E>, listener: EventListener<in E>)
    fun load(source: Source)
    fun play()
    fun pause()
    fun destroy()

    companion object {
        fun create(context: Context, config: PlayerConfig, analyticsConfig: AnalyticsPlayerConfig): Player =
            StandInPlayer()
    }
}

private class StandInPlayer : Player {
    private val listeners = mutableListOf<Pair<Class<*>, EventListener<*>>>()
    private var source: Source? = null
    override var volume = 100

    override fun <E : Event> on(eventClass: Class<E>, listener: EventListener<in E>) {
        listeners += eventClass to listener
    }

    override fun load(source: Source) {
        this.source = source
    }

    // Nothing plays here: the SDK's licence check and playback are not stood in for.
    override fun play() {}

    override fun pause() {}

    override fun destroy() {
        source = null
        listeners.clear()
    }
}
