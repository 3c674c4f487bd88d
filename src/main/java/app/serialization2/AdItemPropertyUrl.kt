/*
 * Wraps one url string; its serializer constructor hands the seen bit mask to checkSeen, then
 * asserts that url is non-null.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable(with = AdItemPropertyUrlSerializer::class) data class AdItemPropertyUrl(@JvmField val url: String) {
    // Built by AdItemPropertyUrlSerializer; url is required.
    constructor(seen: Int, url: String?) : this(checkSeen(seen, 1, AdItemPropertyUrlSerializer.descriptor).let { url!! })
}
