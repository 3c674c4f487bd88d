package media.extractor

/**
 * How the player retries after a playback failure. Not part of the parcel or the JSON form: a
 * config read back always gets the default policy.
 */
data class RetryPlaybackConfig(
    val retryPolicy: RetryPolicy = DefaultRetryPolicy(),
)
