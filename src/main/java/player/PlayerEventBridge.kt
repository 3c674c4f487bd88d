/*
 * Adapts the separate ad player to IMA's VideoAdPlayer. IMA's load, play, pause and stop calls
 * become source updates and controls on the wrapped player, and the player's events flow back to
 * every registered IMA callback. adMediaInfo ties the two directions together: loadAd sets it,
 * stopAd and release clear it, and each event handler drops events while it is null. release must
 * be called to detach both listeners and cancel the loads.
 */
package player

import ads.manager.SessionScope
import ads.player.PlaybackListener
import alsania.PlayerSource
import android.os.Handler
import android.os.Looper
import app.playback.events.AdDiscardedEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import player.events.PlayerWrapper
import scope.createLogger
import source.config.SourceConfig

/** IMA's ad player (VideoAdPlayer) over the separate ad player; ComponentFactory2 case 6 builds it for ImaAdsLoader. */
class PlayerEventBridge(
    private val player: PlayerWrapper,
    sessionScope: SessionScope,
    // The first text's SwitchFunction(14, adsComponents): the warning goes out on the main dispatcher.
    private val warningReporter: (AdDiscardedEvent) -> Unit,
) : VideoAdPlayer, PlaybackListener {
    /**
     * The scope the loads launch in, built from the session's job; release cancels it.
     */
    private val scope = sessionScope.job.createLogger()
    /**
     * Callbacks are told in the order they were added, and one added twice is told twice.
     */
    private val callbacks = ArrayList<VideoAdPlayer.VideoAdPlayerCallback>()
    private var adMediaInfo: AdMediaInfo? = null
    private var loadJob: Job? = null
    private var paused = false

    // The ad player's warnings are the main player's too.
    init {
        player.addListener(this)
        player.addEventListener(AdDiscardedEvent::class, warningReporter)
    }

    /**
     * The ad media's type is read from its URL (HLS, DASH, else progressive); the load runs in
     * the session's scope.
     */
    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        this.adMediaInfo = adMediaInfo
        paused = false
        val url = adMediaInfo.url
        // The media type comes from streamTypeOf(url), and the remaining options are passed as
        // null.
        val config = SourceConfig(url, app.playback.time.streamTypeOf(url), null, null, null, false, null, null, null, null, null, null, null, null, null, 0x7ff8)
        // Cancels a load still in flight before starting the new one, so a stale ad's source is
        // not applied after a newer load.
        loadJob?.cancel()
        loadJob = scope.launch {
            player.updateSource(PlayerSource(url, config, PlayerEventDispatcher(Handler(Looper.getMainLooper()))))
        }
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        for (callback in callbacks) {
            // After pauseAd the callbacks hear onResume instead of onPlay; loadAd resets paused,
            // so the first playAd of a new ad reports onPlay.
            if (paused) callback.onResume(adMediaInfo) else callback.onPlay(adMediaInfo)
        }
        paused = false
        player.play()
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        player.pause()
        paused = true
        for (callback in callbacks) {
            callback.onPause(adMediaInfo)
        }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        loadJob?.cancel()
        this.adMediaInfo = null
        // adMediaInfo is cleared first, so any event the player sends while clearing goes
        // unreported.
        player.clearState()
    }

    override fun release() {
        player.removeListener(this)
        player.removeEventListener(AdDiscardedEvent::class, warningReporter)
        scope.cancel()
        adMediaInfo = null
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    override fun getAdProgress(): VideoProgressUpdate {
        val duration = player.getDuration()
        // Until an ad is loaded and its duration is known, IMA gets VIDEO_TIME_NOT_READY;
        // otherwise seconds become milliseconds, so 12.5 s of 30 s gives 12500 of 30000.
        if (adMediaInfo == null || duration <= 0.0) return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        return VideoProgressUpdate((player.getCurrentTime() * 1000).toLong(), (duration * 1000).toLong())
    }

    /** The ad player's volume, 0 to 100 (the percent IMA asks for). */
    override fun getVolume(): Int = player.getVolume()

    // The ad player's events under PlayerWrapper's names: Loaded (onSourceUnloaded), time changed,
    // the end (onEnded), errors (onStopped) and stall start (onStalled).
    override fun onSourceUnloaded() {
        val info = adMediaInfo ?: return
        for (callback in callbacks) {
            callback.onLoaded(info)
        }
    }

    override fun onTimeUpdate(currentTime: Double, duration: Double) {
        val info = adMediaInfo ?: return
        // Updates with no known duration are dropped instead of being reported as progress over
        // zero.
        if (duration <= 0.0) return
        val progress = VideoProgressUpdate((currentTime * 1000).toLong(), (duration * 1000).toLong())
        for (callback in callbacks) {
            callback.onAdProgress(info, progress)
        }
    }

    override fun onEnded() {
        val info = adMediaInfo ?: return
        for (callback in callbacks) {
            callback.onEnded(info)
        }
    }

    override fun onStopped() {
        val info = adMediaInfo ?: return
        for (callback in callbacks) {
            callback.onError(info)
        }
    }

    override fun onStalled() {
        val info = adMediaInfo ?: return
        for (callback in callbacks) {
            callback.onBuffering(info)
        }
    }
}
