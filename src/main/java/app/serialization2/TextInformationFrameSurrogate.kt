package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class TextInformationFrameSurrogate(
    val description: String?,
    val value: String,
    val id: String?,
    @Required val type: String = "ID3",
) {
    companion object
}
