package app.serialization2

import ads.model.AdTagUrlHolder
import ads.model.PlayerWarningHolder
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every one, nullable included, is required when decoding.
 */
@Serializable
data class LinearAdSurrogate(
    val width: Int,
    val height: Int,
    val isLinear: Boolean,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    val data: AdTagUrlHolder?,
    val duration: Double,
    val skippableAfter: Double?,
    val uiConfig: PlayerWarningHolder?
)
