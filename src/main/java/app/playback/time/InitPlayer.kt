package app.playback.time

import alsania.PlayerSource
import android.os.Handler
import android.os.Looper
import app.drm2.WidevineConfig
import app.model2.PlayerPage
import app.player3.PlaybackAdsLoader
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import dispatch.PlayerEventDispatcher
import source.config.SourceConfig
import source.config.SourceItem
import source.config.SourceOptions

/**
 * What [publishDetailsState] calls once the login, parental and geo checks let the video play:
 * loads the page's video into the engine's player, from its saved start time, and starts its
 * pre-roll. The player (and the
 * engine's listener on it, through which its errors reach the screen) is created by setupPlayer
 * (PlayerSetupJob, which the player screen runs, through the SDK's PlayerApi.create); while the
 * engine has none (e.g. after a release), nothing is loaded.
 */
internal fun PlayerViewModel.initPlayer(item: PlayerPage, key: String, mp: String?) {
    val engine = player2
    val player = engine.player ?: return
    engine.currentSection = item.video
    val info = item.video.videoInfo ?: return
    val url = info.streamUrl
    val config = SourceConfig(
        url, streamTypeOf(url), item.video.title, null, null, false, null, null,
        info.licenceURL?.let { WidevineConfig(it) }, null, null, null, null,
        SourceOptions(info.startTime?.let { it / 1000.0 }), null,
        // Defaults for all but the title, DRM and start options.
        0x1000 or 0x800 or 0x400 or 0x200 or 0x80 or 0x40 or 0x20 or 0x10 or 0x8 or 0x4000,
    )
    player.load(PlayerSource(url, config, PlayerEventDispatcher(Handler(Looper.getMainLooper()))))
    // The pre-roll: the ad URL resolved and scheduled on the loaded source, as the engine's job
    // (which its release cancels); only a video with an ad URL has one.
    if (info.adsURL != null) engine.job = viewModelScope.launch { PlaybackAdsLoader(engine, info).load() }
}

/** The stream type by the URL, as the banner's player reads it (HLS, DASH, else progressive). */
internal fun streamTypeOf(url: String): SourceItem = when {
    url.contains(".m3u8") -> SourceItem.Hls
    url.contains(".mpd") -> SourceItem.Dash
    else -> SourceItem.Progressive
}
