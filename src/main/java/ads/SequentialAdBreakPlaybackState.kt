package ads

import ads.manager.adConfig

data class SequentialAdBreakPlaybackState(
    val session: AdBreakContext,
    var skippingAdWithinAdBreak: Boolean = false,
    var accumulatedPlayout: Double = 0.0
) {
    // Playout limit of the ad break minus what has already been played, or null without a limit
    fun remainingPlayoutLimit(): Double? {
        val limit = session.source.adConfig.value.playoutLimit ?: return null
        return limit - accumulatedPlayout
    }
}
