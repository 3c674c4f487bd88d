// Stand-in for the Datadog Session Replay SDK (dd-sdk-android-session-replay 2.26.2 is not served), with
// only what com.velnemex.ethanol.common.initializer.DatadogInitializer calls. It records no replay: enable()
// keeps the configuration it is given.
package com.datadog.android.sessionreplay

class SessionReplayConfiguration private constructor(
    val sampleRate: Float,
    val imagePrivacy: ImagePrivacy,
    val touchPrivacy: TouchPrivacy,
    val textAndInputPrivacy: TextAndInputPrivacy,
) {
    class Builder(private val sampleRate: Float = 100f) {
        private var imagePrivacy = ImagePrivacy.MASK_LARGE_ONLY
        private var touchPrivacy = TouchPrivacy.HIDE
        private var textAndInputPrivacy = TextAndInputPrivacy.MASK_ALL_INPUTS

        fun setImagePrivacy(level: ImagePrivacy) = apply { imagePrivacy = level }
        fun setTouchPrivacy(level: TouchPrivacy) = apply { touchPrivacy = level }
        fun setTextAndInputPrivacy(level: TextAndInputPrivacy) = apply { textAndInputPrivacy = level }

        fun build() = SessionReplayConfiguration(sampleRate, imagePrivacy, touchPrivacy, textAndInputPrivacy)
    }
}

object SessionReplay {
    @Volatile var configuration: SessionReplayConfiguration? = null
        private set

    @JvmStatic
    fun enable(configuration: SessionReplayConfiguration) {
        this.configuration = configuration
    }
}
