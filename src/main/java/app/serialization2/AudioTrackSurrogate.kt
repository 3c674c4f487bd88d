package app.serialization2

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import media.model.MediaTrackRole

/**
 * Each role is encoded by the contextual serializer for MediaTrackRole, which must be registered
 * in the module in use.
 */
@Serializable
internal data class AudioTrackSurrogate(
    val url: String?,
    val label: String?,
    val id: String,
    val default: Boolean,
    val lang: String?,
    val roles: List<@Contextual MediaTrackRole>,
) {
    companion object;
}
