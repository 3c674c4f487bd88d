package ads.manager

/**
 * Per-ad progress of the content player in an IMA ad (`AdEventForwarder`): whether its progress
 * has started; the ad's end clears it.
 */
class AdEvents {
    @JvmField
    var progressStarted = false

    fun onAdEnded() {
        progressStarted = false
    }
}
