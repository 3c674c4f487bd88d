/*
 * Immutable set of adaptive track selection tuning values: three durations in milliseconds, two
 * fractions and a list of adaptation checkpoints. copyWith builds a changed copy, while equals,
 * hashCode and toString treat the values as one value object. Two further values,
 * maxWidthToDiscard and maxHeightToDiscard, are not fields; hashCode and toString both use the
 * fixed number 1279 for them.
 */
package app.player.selection

class AdaptiveTrackSelectionParameters(
    val minDurationForQualityIncreaseMs: Long,
    val maxDurationForQualityDecreaseMs: Long,
    val minDurationToRetainAfterDiscardMs: Long,
    val bandwidthFraction: Float,
    val bufferedFractionToLiveEdgeForQualityIncrease: Float,
    val adaptationCheckpoints: List<Any?>,
) {
    /**
     * Each argument defaults to the current value, so callers name only the fields to change; for
     * example, copyWith(bandwidthFraction = 0.5f) keeps every other value and passes on the same
     * checkpoint list reference.
     */
    fun copyWith(
        minDurationForQualityIncreaseMs: Long = this.minDurationForQualityIncreaseMs,
        maxDurationForQualityDecreaseMs: Long = this.maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs: Long = this.minDurationToRetainAfterDiscardMs,
        bandwidthFraction: Float = this.bandwidthFraction,
        bufferedFractionToLiveEdgeForQualityIncrease: Float = this.bufferedFractionToLiveEdgeForQualityIncrease,
        adaptationCheckpoints: List<Any?> = this.adaptationCheckpoints,
    ): AdaptiveTrackSelectionParameters =
        AdaptiveTrackSelectionParameters(
            minDurationForQualityIncreaseMs,
            maxDurationForQualityDecreaseMs,
            minDurationToRetainAfterDiscardMs,
            bandwidthFraction,
            bufferedFractionToLiveEdgeForQualityIncrease,
            adaptationCheckpoints,
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdaptiveTrackSelectionParameters) {
            return false
        }
        if (minDurationForQualityIncreaseMs != other.minDurationForQualityIncreaseMs ||
            maxDurationForQualityDecreaseMs != other.maxDurationForQualityDecreaseMs ||
            minDurationToRetainAfterDiscardMs != other.minDurationToRetainAfterDiscardMs
        ) {
            return false
        }
        // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0f differs
        // from -0.0f, which keeps equals consistent with Float.hashCode.
        if (bandwidthFraction.compareTo(other.bandwidthFraction) != 0) {
            return false
        }
        if (
            bufferedFractionToLiveEdgeForQualityIncrease.compareTo(
                other.bufferedFractionToLiveEdgeForQualityIncrease,
            ) != 0
        ) {
            return false
        }
        // List equality compares the checkpoints element by element and in order.
        return adaptationCheckpoints == other.adaptationCheckpoints
    }

    override fun hashCode(): Int {
        var result = minDurationForQualityIncreaseMs.hashCode()
        result = 31 * result + maxDurationForQualityDecreaseMs.hashCode()
        result = 31 * result + minDurationToRetainAfterDiscardMs.hashCode()
        // Both fixed 1279 values are mixed in so the hash follows the same value order as
        // toString; being constant, they never make two instances differ.
        result = 31 * result + 1279
        result = 31 * result + 1279
        result = 31 * result + bandwidthFraction.hashCode()
        result = 31 * result + bufferedFractionToLiveEdgeForQualityIncrease.hashCode()
        result = 31 * result + adaptationCheckpoints.hashCode()
        return result
    }

    override fun toString(): String =
        "AdaptiveTrackSelectionParameters(minDurationForQualityIncreaseMs=" +
            minDurationForQualityIncreaseMs +
            ", maxDurationForQualityDecreaseMs=" +
            maxDurationForQualityDecreaseMs +
            ", minDurationToRetainAfterDiscardMs=" +
            minDurationToRetainAfterDiscardMs +
            ", maxWidthToDiscard=" +
            1279 +
            ", maxHeightToDiscard=" +
            1279 +
            ", bandwidthFraction=" +
            bandwidthFraction +
            ", bufferedFractionToLiveEdgeForQualityIncrease=" +
            bufferedFractionToLiveEdgeForQualityIncrease +
            ", adaptationCheckpoints=" +
            adaptationCheckpoints +
            ")"
}
