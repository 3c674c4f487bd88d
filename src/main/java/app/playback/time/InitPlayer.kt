package app.playback.time

import alsania.PlayerSource
import android.os.Handler
import android.os.Looper
import app.di2.PlayerCreator
import app.drm2.WidevineConfig
import app.model2.PlayerPage
import app.playback.events.Error
import app.playback.events.ErrorEvent
import app.playback.events.PlayingEvent
import app.playback.events.Ready
import app.playback.events.StallEnded
import app.playback.events.StallStarted
import app.playback.events.Warning
import dispatch.PlayerEventDispatcher
import media.config.PlayerConfig
import source.config.SourceConfig
import source.config.SourceItem
import source.config.SourceOptions

/**
 * What [publishDetailsState] calls once the login, parental and geo checks let the video play:
 * loads the page's video into the engine's player, from its saved start time. The engine's player
 * is created first when it has none (the first commit creates it in PlayerSetupJob, which does not
 * build), with the engine's client id as the licence key, and the engine's listener hears its
 * errors, so a refused licence reaches the screen as the player's error.
 */
internal fun PlayerViewModel.initPlayer(item: PlayerPage, key: String, mp: String?) {
    val engine = player2
    val player = engine.player ?: PlayerCreator.create(engine.context, PlayerConfig(engine.clientId)).also { created ->
        engine.player = created
        val listener = engine.playerEventHandler
        created.addEventListener(Error::class, listener::onEvent)
        created.addEventListener(ErrorEvent::class, listener::onEvent)
        created.addEventListener(Ready::class, listener::onEvent)
        created.addEventListener(Warning::class, listener::onEvent)
        created.addEventListener(PlayingEvent::class, listener::onEvent)
        created.addEventListener(StallStarted::class, listener::onEvent)
        created.addEventListener(StallEnded::class, listener::onEvent)
    }
    engine.currentSection = item.video
    val info = item.video.videoInfo ?: return
    val url = info.streamUrl
    // The stream type by the URL, as the banner's player reads it.
    val type = when {
        url.contains(".m3u8") -> SourceItem.Hls
        url.contains(".mpd") -> SourceItem.Dash
        else -> SourceItem.Progressive
    }
    val config = SourceConfig(
        url, type, item.video.title, null, null, false, null, null,
        info.licenceURL?.let { WidevineConfig(it) }, null, null, null, null,
        SourceOptions(info.startTime?.let { it / 1000.0 }), null,
        // Defaults for all but the title, DRM and start options.
        0x1000 or 0x800 or 0x400 or 0x200 or 0x80 or 0x40 or 0x20 or 0x10 or 0x8 or 0x4000,
    )
    player.load(PlayerSource(url, config, PlayerEventDispatcher(Handler(Looper.getMainLooper()))))
}
