/*
 * Holds the description, url and id of a URL link frame for UrlLinkFrameSerializer2, with type
 * defaulting to ID3. The constructor taking seen calls checkSeen, then unwraps url and type.
 */
package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable(with = UrlLinkFrameSerializer2::class)
data class UrlLinkFrameSurrogate(
    @JvmField val description: String?,
    @JvmField val url: String,
    @JvmField val id: String?,
    @Required @JvmField val type: String = "ID3"
) {
    // Built by UrlLinkFrameSerializer2, whose elements are all required.
    constructor(description: String?, url: String?, id: String?, seen: Int, type: String?) :
        this(checkSeen(seen, 15, UrlLinkFrameSerializer2.descriptor).let { description }, url!!, id, type!!)

    constructor(description: String?, url: String, id: String?) : this(description, url, id, "ID3")
}
