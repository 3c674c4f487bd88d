package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class UrlLinkFrameSurrogate(
    val description: String?,
    val url: String,
    val id: String?,
    @Required val type: String = "ID3"
)
