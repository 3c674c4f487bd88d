/*
 * Holds the settings for building a media player as an immutable data class. Its generated equals
 * covers all eleven properties, while hashCode and toString are written by hand. The hashCode
 * folds in the same eleven properties in declaration order, plus one extra multiply by 31 at the
 * slot of a transformer that is not a property. Equal configs therefore still produce equal
 * hashes, and toString reports that transformer as a fixed null.
 */
package app.player5

import media.model.MediaType

/**
 * Configuration for the ExoPlayer instance.
 */
data class ExoPlayerConfig(
    val devicesThatRequireSurfaceWorkaround: List<media.config.BaseConfig>,
    val isAdPlayer: Boolean,
    val shouldHandleAudioFocus: Boolean,
    val shouldHandleWhenAudioBecomingNoisy: Boolean,
    val forceReuseVideoCodecReasons: Set<*>,
    val releasePlayerTimeout: Double?,
    val detachSurfaceTimeout: Double?,
    val overrideCodecInfosPriority: (MediaType, List<*>) -> List<*>,
    val attemptVideoFreezeRecovery: Boolean,
    val parseSubtitlesDuringExtraction: Boolean,
    val delayDecodingUntilPlayback: Boolean,
) {
    override fun hashCode(): Int {
        // Each step computes result times 31 plus the next hash and wraps silently on Int
        // overflow. A Boolean adds 1231 for true and 1237 for false, and a null timeout adds 0.
        var result = devicesThatRequireSurfaceWorkaround.hashCode()
        result = result * 31 + isAdPlayer.hashCode()
        result = result * 31 + shouldHandleAudioFocus.hashCode()
        result = result * 31 + shouldHandleWhenAudioBecomingNoisy.hashCode()
        result = result * 31 + forceReuseVideoCodecReasons.hashCode()
        result = result * 31 + (releasePlayerTimeout?.hashCode() ?: 0)
        result = result * 31 + (detachSurfaceTimeout?.hashCode() ?: 0)
        // The function property contributes its own hashCode, matching the equals comparison the
        // data class generates for it.
        result = result * 31 + overrideCodecInfosPriority.hashCode()
        result = result * 31 + attemptVideoFreezeRecovery.hashCode()
        result = result * 31 + parseSubtitlesDuringExtraction.hashCode()
        // The media codec adapter factory transformer is always null and adds nothing
        result = result * 31
        result = result * 31 + delayDecodingUntilPlayback.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order, with the transformer printed as the literal null.
     */
    override fun toString(): String =
        "ExoPlayerConfig(devicesThatRequireSurfaceWorkaround=$devicesThatRequireSurfaceWorkaround" +
            ", isAdPlayer=$isAdPlayer, shouldHandleAudioFocus=$shouldHandleAudioFocus" +
            ", shouldHandleWhenAudioBecomingNoisy=$shouldHandleWhenAudioBecomingNoisy" +
            ", forceReuseVideoCodecReasons=$forceReuseVideoCodecReasons" +
            ", releasePlayerTimeout=$releasePlayerTimeout, detachSurfaceTimeout=$detachSurfaceTimeout" +
            ", overrideCodecInfosPriority=$overrideCodecInfosPriority" +
            ", attemptVideoFreezeRecovery=$attemptVideoFreezeRecovery" +
            ", parseSubtitlesDuringExtraction=$parseSubtitlesDuringExtraction" +
            ", mediaCodecAdapterFactoryTransformer=null, delayDecodingUntilPlayback=$delayDecodingUntilPlayback)"
}
