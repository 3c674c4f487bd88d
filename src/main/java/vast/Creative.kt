/*
 * Data holders for the creatives of VAST ads. An inline ad's Creative carries a full LinearAd
 * (media files, captions, duration, skip offset, tracking and clicks), while a wrapper's
 * WrapperCreative keeps only an ItemWithPayload of tracking events and video clicks. Both kinds
 * keep universal ad ids and companion ads, and each TrackingEvent ties one URL to a
 * TrackingEventType.
 */
package vast

/** A creative of an inline ad. */
data class Creative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val linearAd: LinearAd?,
    val universalAdIds: List<UniversalAdId>,
    val companionAds: List<CompanionAd>
)

/** A creative of a wrapper: only the tracking and clicks of its `<Linear>` are kept. */
data class WrapperCreative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val creative: ItemWithPayload?,
    val universalAdIds: List<UniversalAdId>,
    val companionAds: List<CompanionAd>
)

/** The tracking events and video clicks of a `<Linear>`. */
data class ItemWithPayload(val trackingEvents: List<TrackingEvent>, val videoClicks: VideoClicks?)

/**
 * duration and skipOffset are held as numbers, while TrackingEvent.offset stays a string.
 */
data class LinearAd(
    val duration: Double,
    val mediaFiles: List<MediaFile>,
    val closedCaptionFiles: List<ClosedCaption>,
    val trackingEvents: List<TrackingEvent>,
    val skipOffset: Double?,
    val videoClicks: VideoClicks?
)

/**
 * There is no fallback constant, so a MediaFile can only be built with one of these two modes.
 */
enum class DeliveryMode(val value: String) { Progressive("progressive"), Streaming("streaming") }

/**
 * url, mimeType, deliveryMode, width and height are required; the bitrate bounds, codec, file size
 * and other attributes are nullable.
 */
data class MediaFile(
    val url: String,
    val deliveryMode: DeliveryMode,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val bitrate: Int?,
    val minBitrate: Int?,
    val maxBitrate: Int?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val mediaType: String?,
    val codec: String?,
    val fileSize: Long?,
    val apiFramework: String?
)

data class ClosedCaption(val url: String, val type: String?, val language: String?)

/**
 * clickThrough is single and optional, while click trackings and custom clicks are lists that may
 * be empty.
 */
data class VideoClicks(
    val clickThrough: ClickThrough?,
    val clickTrackings: List<ClickTracking>,
    val customClickTrackings: List<CustomClick>
)

data class ClickThrough(val id: String?, val url: String)

data class ClickTracking(val id: String?, val url: String)

data class CustomClick(val id: String?, val url: String)

data class UniversalAdId(val idRegistry: String, val value: String)

/**
 * Only width and height are required; the companion keeps its own tracking events and static
 * resources apart from the linear creative's.
 */
data class CompanionAd(
    val width: Int,
    val height: Int,
    val id: String?,
    val assetWidth: Int?,
    val assetHeight: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val apiFramework: String?,
    val adSlotId: String?,
    val pxRatio: Double?,
    val trackingEvents: List<TrackingEvent>,
    val staticResources: List<StaticResource>,
    val clickThrough: CompanionClickThrough?
)

data class StaticResource(val creativeType: String, val url: String)

data class CompanionClickThrough(val url: String, val id: String?)

/**
 * offset is kept as raw text, so no progress offset is parsed here.
 */
data class TrackingEvent(val type: TrackingEventType, val url: String, val offset: String?)

/** The `event` attribute values of `<Tracking>` that the player knows (in the order app/ads/WhenMappings.java maps). */
enum class TrackingEventType(val value: String) {
    // value is the exact event attribute text, and the constant names do not always follow it,
    // e.g. CLOSE is closeLinear and APP_ACCEPT_INVITATION is adExpand.
    IMPRESSION("impression"),
    COLLAPSE("playerCollapse"),
    EXPAND("playerExpand"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    FULLSCREEN_EXIT("exitFullscreen"),
    ACCEPT_INVITATION("acceptInvitation"),
    PROGRESS("progress"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    REWIND("rewind"),
    SKIP("skip"),
    FULLSCREEN("fullscreen"),
    ACCEPT_INVITATION_LINEAR("acceptInvitationLinear"),
    APP_ACCEPT_INVITATION("adExpand"),
    CLOSE("closeLinear"),
    NON_LINEAR_CLICK("nonLinearClickTracking"),
    OTHER_AD_INTERACTION("otherAdInteraction"),
    VERIFICATION_NOT_EXECUTED("verificationNotExecuted"),
    VIDEO_CLICK("videoClick"),
    CREATIVE_VIEW("creativeView"),
    LOADED("loaded"),
}
