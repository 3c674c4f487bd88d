package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class ApicFrameSurrogate(
    val mimeType: String,
    val description: String?,
    val pictureType: Int,
    val pictureData: ByteArray,
    val id: String?,
    @Required val type: String = "ID3",
) {
    companion object
}
