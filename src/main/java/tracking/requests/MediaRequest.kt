package tracking.requests

/** The media file of the ad a tracking pixel is about; its URL fills the pixel's `[ASSETURI]` macro. */
data class MediaRequest(val url: String)
