package app.serialization2

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both keys must be present when decoding.
 */
@Serializable
data class DurationChangedSurrogate(
    val from: String,
    val to: String
) {
    companion object
}
