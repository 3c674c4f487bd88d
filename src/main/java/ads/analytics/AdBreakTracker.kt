/*
 * Reports a client-side ad break to analytics as a single trace event. startAdBreak stamps the
 * playback with its start time, position and offset, records the realtime clock, clears the pause
 * flag and then builds the event. The event combines the player session's analytics input, the ad
 * break's fields, and the playback's ad metadata and counters. A request time cached for the
 * break's id is consumed into the event. Nothing is sent while playerSession is null.
 */
package ads.analytics

import app.adbreak.AdBreak
import app.bridge.PlayerBridge
import app.dto.serializers.TraceEvent
import app.media.Seekable
import app.placement.AdPlacement
import app.playback.Playback
import app.session.AdSession
import app.session.PlayerSession
import app.util.TimeUtils
import android.os.SystemClock
import android.util.LruCache
import java.util.UUID

class AdBreakTracker(private val analytics: AdAnalytics) {
    private var lastAdBreak: AdBreak? = null
    private var currentPlayback: Playback? = null
    private var counter: Int = 0
    private var startTime: Long? = null
    private var startRealtime: Long? = null
    private var pauseRealtime: Long? = null
    private var paused: Boolean = false

    var playerSession: PlayerSession? = null
    var adSession: AdSession? = null
    var pausedOffset: Long? = null
    /**
     * Maps an ad break id to its request time and holds at most 100 entries, evicting the least
     * recently used. Each entry is removed when read for an event, so a cached time is reported at
     * most once.
     */
    val pendingAdBreaks: LruCache<String, Long> = LruCache(100)

    /**
     * time may be null, and startTime and position both receive it. As a result, the event's
     * adStartTime and adPlayheadPosition start out equal; for example, 4000 gives 4000 for both.
     */
    fun startAdBreak(adBreak: AdBreak, playback: Playback, time: Long?) {
         playback.startTime = time
         playback.position = time
         playback.offset = TimeUtils.offsetFor(time, playback.ad.timeOffset)
        // elapsedRealtime is monotonic milliseconds since boot, so later comparisons are not
        // affected by changes to the wall clock.
        this.startRealtime = SystemClock.elapsedRealtime()
        this.paused = false

         // Sent only after the playback fields are set, so the event carries the new start time,
         // position and offset.
         sendAdBreakEvent(adBreak, playback)
     }

    /**
     * While paused, the result is pausedOffset plus the realtime elapsed since pauseRealtime. For
     * example, an offset of 5000 with 1200 ms elapsed gives 6200, and the result is null if either
     * value is unset. When not paused, pausedOffset is returned as stored.
     */
    fun currentPosition(): Long? {
        return if (paused) {
            val base = pausedOffset
            val pauseTime = pauseRealtime
            if (base != null && pauseTime != null) {
                base + SystemClock.elapsedRealtime() - pauseTime
            } else {
                null
            }
        } else {
            pausedOffset
        }
    }

    private fun sendAdBreakEvent(adBreak: AdBreak?, playback: Playback?) {
        // Send an event for an ad break
        playerSession?.let { session ->
            val inputAnalytics = session.analyticsInput()
            val event = TraceEvent.fromConfig(inputAnalytics, AdPlacement.CLIENT_SIDE).apply {
                sdkVersion = "3.25.1"
                adTag = playback?.ad?.tag

                // Only set while the session has a player bridge
                playerInstanceId = if (session.bridge != null) PlayerBridge.instanceId() else null

                // Takes the value cached for this ad break, if any
                adBreakRequestTime = adBreak?.let { pendingAdBreaks.remove(it.id) }

                schemaVersion = 1
                // Null when the session has no bridge; otherwise this is the live flag of the
                // player's current stream.
                isLive = session.bridge?.let { (it.player as Seekable).currentState().stream.live }

                // An ad break is required from here on
                adBreak!!
                adBreakSource = adBreak.source?.name
                adBreakTitle = null
                adBreakDuration = adBreak.duration
                adBreakAdCount = adBreak.adCount
                adBreakStartTime = null

                // The pair's first element feeds the hostname field and the second feeds the
                // domain field.
                val breakUrlParts = TimeUtils.splitUrl(adBreak.url)
                adBreakHostname = breakUrlParts.first
                adBreakDomain = breakUrlParts.second

                adBreakType = adBreak.type?.name
                adBreakUrl = adBreak.url
                adBreakCustomData = null
                adBreakId = adBreak.id
                adBreakPosition = adBreak.position

                // With no playback, every ad-level field keeps whatever TraceEvent.fromConfig gave
                // it, and only the break-level fields are filled.
                if (playback != null) {
                    // Map ad metadata to event fields
                    playback.ad.apply {
                        adId = id
                        adTitle = title
                        adDescription = description
                        adDuration = duration
                        adCreativeId = creativeId
                        adTimeOffset = timeOffset
                        adAdvertiserName = advertiserName
                        adSystem = system
                        adFormat = format
                        adWidth = width
                        adHeight = height
                        adBitrate = bitrate
                        adMimeType = mimeType
                        adPosition = position
                        adSequence = sequence
                        adSkippable = skippable
                        adCampaignId = campaignId
                        adUrl = url
                        // A null ad url is passed as an empty string, while adUrl itself stays
                        // null.
                        val adUrlParts = TimeUtils.splitUrl(url ?: "")
                        adUrlHostname = adUrlParts.first
                        adUrlDomain = adUrlParts.second
                        adWrapperId = wrapperId
                        adDealId = dealId
                        adCategory = category
                        adPartnerName = partnerName
                        adPartnerId = partnerId
                        adLanguage = language
                    }

                    adRequestCount = playback.requestCount
                    adResponseCount = playback.responseCount
                    adImpressionCount = playback.impressionCount
                    adErrorCount = playback.errorCount
                    adClickCount = playback.clickCount
                    adSkipCount = playback.skipCount
                    adFirstQuartileTime = playback.firstQuartileTime
                    adMidpointTime = playback.midpointTime
                    adThirdQuartileTime = playback.thirdQuartileTime

                    adCompleteTime = playback.completeTime
                    adPauseTime = playback.pauseTime
                    adResumeTime = playback.resumeTime
                    adPlayheadPosition = playback.position
                    adWatchTime = playback.watchTime
                    adStartTime = playback.startTime
                    adStartOffset = playback.offset
                    adBufferCount = playback.bufferCount
                    adBufferDuration = playback.bufferDuration
                    adSeekCount = playback.seekCount
                    adSeekDuration = playback.seekDuration
                    adDroppedFrames = playback.droppedFrames
                    adVolume = playback.volume
                    adMuted = playback.muted
                    adFullscreen = playback.fullscreen
                    adPlayerWidth = playback.playerWidth
                    adPlayerHeight = playback.playerHeight
                    adErrorCode = playback.errorCode
                }

                // A fresh random id is generated per event, so two events for the same break still
                // have distinct ids.
                eventId = UUID.randomUUID().toString()
             }

             // Dispatched once the whole apply block has finished, so the event is sent fully
             // populated.
             analytics.dispatcher.send(event)
        }
    }
}
