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
    val isPlaying: Boolean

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
    override var isPlaying = false

    override fun <E : Event> on(eventClass: Class<E>, listener: EventListener<in E>) {
        listeners += eventClass to listener
    }

    override fun load(source: Source) {
        this.source = source
    }

    override fun play() {
        isPlaying = source != null
    }

    override fun pause() {
        isPlaying = false
    }

    override fun destroy() {
        isPlaying = false
        source = null
        listeners.clear()
    }
}
