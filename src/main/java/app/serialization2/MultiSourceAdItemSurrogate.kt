package app.serialization2

import ads.model.AdClient
import kotlinx.serialization.Serializable

@Serializable
data class MultiSourceAdItemSurrogate(
    val client: AdClient,
    val offset: String,
    val tag: List<String>
) {
    /**
     * This constructor fixes client to AdClient.Ima and takes the tags as an ArrayList.
     */
    constructor(offset: String, tag: ArrayList<String>) : this(AdClient.Ima, offset, tag)
    companion object
}
