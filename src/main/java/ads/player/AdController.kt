package ads.player

import alsania.PlayerSource
import alsania.SourceResolver
import android.view.ViewGroup
import ads.model2.InternalAdItem
import ads.model2.Offset
import app.playback.PlayerStore
import app.playback2.PlayState
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import media.config.PlayerConfig
import scope.createLogger
import session.SessionContext

/**
 * The ad scope's controller of scheduled ads (media.session.ServiceProvider kind 0; the ad scope's
 * "subController", AdsController's "adState"). No file of the first commit holds it: it is written
 * from its callers. Ads added to [scheduledAds] go into the schedule ([AdScheduler], sorted by
 * offset); the controller follows the player's position and play state (the first text's
 * `PlaybackStateHandler` over the store's position and play state) and, in [updateAdSchedule],
 * starts loading the scheduled ads (their preload offset before their own), hands the ad due at
 * the position to the ad player ([GalveZo]),
 * and puts the ads that may play again back into the schedule once the position is before them
 * ([AdRequestQueue]).
 */
class AdController(
    @JvmField val store: PlayerStore,
    private val dispatcher: MainHandlerDispatcher,
    context: SessionContext,
    private val playerConfig: PlayerConfig,
    private val adLoader: AdLoader,
    private val adPlayer: GalveZo,
    private val viewGroup: ViewGroup?,
    private val scheduler: AdScheduler,
    private val requestQueue: AdRequestQueue,
    private val scheduleHolder: AdScheduleHolder,
    private val sourceResolver: SourceResolver,
) {
    /** The controller's own scope, a child of the session's. */
    @JvmField
    val scope = context.createLogger()

    /** The job that resumes the ad player (ImaAdPlayer.play launches it). */
    @JvmField
    var playJob: Job? = null

    /** Whether an ad that this controller handed to the ad player is playing. */
    @JvmField
    var adActive = false

    /** The ad now handed to the ad player. */
    private var activeAd: AdItem? = null

    /**
     * The scheduled ads, in offset order: adding schedules an ad (and reports it, AdScheduler.addAd),
     * removing unschedules it.
     */
    @JvmField
    val scheduledAds: MutableCollection<AdItem> = object : AbstractMutableCollection<AdItem>() {
        override val size: Int get() = schedule().size

        override fun add(element: AdItem): Boolean {
            scheduler.addAd(element)
            return true
        }

        override fun remove(element: AdItem): Boolean {
            val present = element in schedule()
            scheduler.removeAd(element)
            return present
        }

        override fun iterator(): MutableIterator<AdItem> {
            val iterator = schedule().iterator()
            return object : MutableIterator<AdItem> {
                private var last: AdItem? = null
                override fun hasNext() = iterator.hasNext()
                override fun next() = iterator.next().also { last = it }
                override fun remove() {
                    scheduler.removeAd(checkNotNull(last))
                }
            }
        }
    }

    /** AdsController's name of [scheduledAds]. */
    val items: MutableCollection<AdItem> get() = scheduledAds

    init {
        adLoader.start()
        val snapshot = store.getSnapshot()
        scope.launch {
            // The first text's PlaybackStateHandler hands each (position, play state) on to updateAdSchedule.
            @Suppress("UNCHECKED_CAST")
            val handler = PlaybackStateHandler(this@AdController, null) as suspend (Double, PlayState) -> Unit
            combine(snapshot.progressState.state, snapshot.phaseState.state, handler).collect()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun schedule(): List<AdItem> = scheduler.scope.value as List<AdItem>

    /**
     * At each position and play state of the content: ads that may play again come back into the
     * schedule when the position is before them; once the content has started, the scheduled ads
     * not yet loading start to load, and while the content plays (or has finished, for post-rolls)
     * the first ad not yet played whose offset the position has reached goes to the ad player.
     */
    fun updateAdSchedule(position: Double, contentStarted: Boolean, started: Boolean) {
        // The content's duration, for offsets relative to it (null while unknown).
        val duration = (sourceResolver.activeSource as? PlayerSource)?.duration?.takeIf { it >= 0 }
        requestQueue.scheduleDueAds(duration, position)
        // The ad handed to the ad player is over once it counts as played.
        if (activeAd?.isPlayed == true) {
            activeAd = null
            adActive = false
        }
        if (!started) return
        // An ad starts to load its preload offset (seconds) before its own offset; an ad whose
        // offset can't be resolved yet (relative to a duration still unknown) waits.
        for (ad in schedule()) {
            val offset = ad.updateOffset(duration) ?: continue
            val preload = ((ad.configState.value as InternalAdItem).preloadPolicy as? Offset)?.offset ?: 0.0
            if (ad.loadState == LoadState.NOT_LOADED && position >= offset - preload) {
                adLoader.loadAd(ad)
            }
        }
        if (!contentStarted || adActive) return
        val due = schedule().firstOrNull { ad ->
            val offset = ad.updateOffset(duration)
            !ad.isPlayed && ad.loadState != LoadState.ERROR && offset != null && offset <= position
        } ?: return
        activeAd = due
        adActive = true
        // Taken out of the schedule while it plays; one that may play again waits in the request
        // queue until the position is before it again.
        scheduler.removeAd(due)
        requestQueue.enqueueAd(due)
        adPlayer.loadAd(due)
    }

    /** ImaAdPlayer's name of [updateAdSchedule] (it reports the store's position after a resume). */
    fun onTimeChanged(position: Double, contentStarted: Boolean, started: Boolean) =
        updateAdSchedule(position, contentStarted, started)

    /** Stops following the content and the ad loaders. */
    fun release() {
        scope.cancel()
        adLoader.stop()
    }
}
