/*
 * Turns one AdData into a single DefaultLinearAd that can be played and tracked. It picks the
 * wrapper's linear ad and a media file that suits the current bandwidth estimate. It gathers
 * tracking, impression, viewability, click and error events from both the VAST ad and its batches.
 * Caller-supplied extras go at the end of that event list, and the click handler is passed into
 * the result.
 */
package app.ads

import ads.events.AbsoluteOffset
import ads.events.AcceptInvitationLinear
import ads.events.Click
import ads.events.Close
import ads.events.Complete
import ads.events.CustomClick
import ads.events.Error
import ads.events.FirstQuartile
import ads.events.Fullscreen
import ads.events.FullscreenExit
import ads.events.Impression
import ads.events.Midpoint
import ads.events.Mute
import ads.events.OtherAdInteraction
import ads.events.Pause
import ads.events.PercentOffset
import ads.events.PlayerCollapse
import ads.events.PlayerExpand
import ads.events.Progress
import ads.events.Resume
import ads.events.Rewind
import ads.events.Skip
import ads.events.Start
import ads.events.ThirdQuartile
import ads.events.Unmute
import ads.events.ViewableImpression
import ads.model.PlayerWarningHolder
import ads.model2.DefaultLinearAd
import app.cache.CompositeTransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter
import media.ads.vmap.AdData
import media.config.PlayerConfig
import vast.DeliveryMode
import vast.MediaFile
import vast.TrackingEventType
import vast.TrackingGroup
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

/**
 * context is handed unchanged to every DefaultLinearAd; mediaSource supplies the bandwidth
 * estimate used to choose a media file.
 */
class AdConverter(private val context: AdClickHandler, private val mediaSource: CompositeTransferListener, private val adSession: PlayerConfig) {
    /**
     * Fixed preference used both to rank linear ads and to rank media files.
     */
    private val delivery = DeliveryMode.Streaming

    /**
     * Throws IllegalStateException through error() when no wrapper has a linear ad or when every
     * media file is FLV.
     */
    fun convert(data: AdData, additional: List<Any>): DefaultLinearAd {
        val vastAd = data.vastAd
        val linearAds = vastAd.wrappers.mapNotNull { it.linearAd }
        // The linear ad with the most streaming files wins; on a tie, maxByOrNull keeps the first
        // one in wrapper order.
        val linearAd = linearAds.maxByOrNull { ad -> ad.mediaFiles.count { it.deliveryMode == delivery } }
            ?: error("No linear ad found for ad: $data")
        // The cap is 80% of the estimate, so an estimate of 2,000,000 gives 1,600,000. Between
        // files of 1,200,000 and 1,500,000, both under the cap, the 1,500,000 file wins. The cast
        // throws ClassCastException if the listener is not a BandwidthMeter.
        val cap = ((mediaSource.bandwidthListener as BandwidthMeter).bitrateEstimate * 0.8).toLong()
        // prefers the wanted delivery mode, then files within the cap, then the one closest to the cap
        val mediaFile = linearAd.mediaFiles
            .filter { !MediaUtils.FLV_MIME_TYPES.contains(it.mimeType.lowercase(Locale.ROOT)) }
            .maxWithOrNull(
                compareBy<MediaFile> { it.deliveryMode == delivery }
                    .thenBy { MediaUtils.getBitrate(it) <= cap }
                    .thenByDescending { abs(MediaUtils.getBitrate(it) - cap) }
            ) ?: error("No supported media file found for ad: $data")

        // the linear ad's video clicks are used if present, otherwise the first ones found in the batches
        val videoClicks = linearAd.videoClicks ?: data.batches.asSequence()
            .mapNotNull { batch -> batch.creativeEntries.firstNotNullOfOrNull { it.creative }?.videoClicks }
            .firstOrNull()

        // Takes events from every creative in every batch, not just the first creative.
        val companionTrackingEvents = data.batches.flatMap { batch ->
            batch.creativeEntries.mapNotNull { it.creative }.flatMap { it.trackingEvents }
        }

        // Batch events come first, then the linear ad's events. Impression and video-click types
        // are dropped because impressions come from impressionUrls and clicks from videoClicks.
        val trackingEvents = companionTrackingEvents.plus(linearAd.trackingEvents).mapNotNull {
            when (it.type) {
                TrackingEventType.IMPRESSION -> null
                TrackingEventType.COLLAPSE -> PlayerCollapse(it.url)
                TrackingEventType.EXPAND -> PlayerExpand(it.url)
                TrackingEventType.START -> Start(it.url)
                TrackingEventType.FIRST_QUARTILE -> FirstQuartile(it.url)
                TrackingEventType.MIDPOINT -> Midpoint(it.url)
                TrackingEventType.THIRD_QUARTILE -> ThirdQuartile(it.url)
                TrackingEventType.COMPLETE -> Complete(it.url)
                // A percent match divides its first group by 100, so "25" becomes 0.25. A time
                // match folds its captured groups in base 60, so groups 1, 2 and 3.5 give 3723.5.
                // A null or unmatched offset falls back to AbsoluteOffset(0.0).
                TrackingEventType.PROGRESS -> Progress(it.url, MediaUtils.PERCENT_PATTERN.matchEntire(it.offset ?: "")
                    ?.run { PercentOffset(groupValues[1].toDouble() / 100) }
                    ?: MediaUtils.TIME_PATTERN.matchEntire(it.offset ?: "")
                        ?.run { AbsoluteOffset(groupValues.drop(1).fold(0.0) { a, b -> b.toDouble() + a * 60 }) }
                    ?: AbsoluteOffset(0.0))
                TrackingEventType.MUTE -> Mute(it.url)
                TrackingEventType.UNMUTE -> Unmute(it.url)
                TrackingEventType.PAUSE -> Pause(it.url)
                TrackingEventType.RESUME -> Resume(it.url)
                TrackingEventType.REWIND -> Rewind(it.url)
                TrackingEventType.SKIP -> Skip(it.url)
                TrackingEventType.FULLSCREEN -> Fullscreen(it.url)
                TrackingEventType.FULLSCREEN_EXIT -> FullscreenExit(it.url)
                TrackingEventType.ACCEPT_INVITATION -> null
                TrackingEventType.ACCEPT_INVITATION_LINEAR -> AcceptInvitationLinear(it.url)
                TrackingEventType.APP_ACCEPT_INVITATION -> null
                TrackingEventType.CLOSE -> Close(it.url)
                TrackingEventType.NON_LINEAR_CLICK -> null
                TrackingEventType.OTHER_AD_INTERACTION -> OtherAdInteraction(it.url)
                TrackingEventType.VERIFICATION_NOT_EXECUTED -> null
                TrackingEventType.VIDEO_CLICK -> null
                else -> null
            }
        }

        // The VAST ad's impression URLs come first, then each batch's in order.
        val impressions = vastAd.impressionUrls.plus(data.batches.flatMap { it.impressionUrls })

        // Skips "about:blank" entries, so those URLs never become Impression events.
        val impressionEvents = impressions.filter { it.url != "about:blank" }.map {
            Impression(it.url, it.id)
        }

        // Batch groups come first, then the VAST ad's own groups.
        val trackingGroups: List<TrackingGroup> = data.batches.map { it.trackingGroups }.plus(listOf(vastAd.trackingGroups)).flatten()

        // Each URL becomes one event flagged true, false or null by the list it came from, with
        // the group id attached.
        val viewableImpressions: List<ViewableImpression> = trackingGroups.flatMap { trackingGroup ->
            trackingGroup.viewableUrls.map { ViewableImpression(it, trackingGroup.id, true) } +
                    trackingGroup.notViewableUrls.map { ViewableImpression(it, trackingGroup.id, false) } +
                    trackingGroup.undeterminedUrls.map { ViewableImpression(it, trackingGroup.id, null) }
        }

        // When no video clicks were found, no Click or CustomClick events are added.
        val customTrackingEvents = videoClicks?.let {
            it.clickTrackings.map { tracking -> Click(tracking.url, tracking.id) } +
                    it.customClickTrackings.map { tracking -> CustomClick(tracking.url, tracking.id) }
        } ?: listOf()

        // Error URLs are not filtered, unlike impressions.
        val errorEvents = vastAd.errorUrls.plus(data.batches.flatMap { it.errorUrls }).map {
            Error(it)
        }

        // A fresh random id is made on each call, so converting the same data twice gives distinct
        // ads.
        val id = UUID.randomUUID().toString()

        // The event list keeps this order: tracking, impressions, viewability, clicks, errors,
        // then additional.
        return DefaultLinearAd(
            mediaFile.width,
            mediaFile.height,
            linearAd.duration,
            true,
            id,
            linearAd.skipOffset,
            mediaFile.url,
            videoClicks?.clickThrough?.url,
            AdMediaData(mediaFile.mimeType, mediaFile.bitrate, mediaFile.minBitrate, mediaFile.maxBitrate),
            PlayerWarningHolder(true),
            trackingEvents + impressionEvents + viewableImpressions + customTrackingEvents + errorEvents + additional,
            context
        )
    }
}
