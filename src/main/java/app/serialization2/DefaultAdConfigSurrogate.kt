/*
 * Wraps an optional replaceContentDuration as an AdConfig for serialization. The secondary
 * constructor passes the seen-element mask and 1 to checkSeen before it stores the value.
 */
package app.serialization2

import ads.model.AdConfig
import kotlinx.serialization.Serializable

@Serializable(with = DefaultAdConfigSurrogateSerializer::class)
internal data class DefaultAdConfigSurrogate(
    @JvmField val replaceContentDuration: Double?
) : AdConfig {
    // Built by DefaultAdConfigSurrogateSerializer; replaceContentDuration is required.
    constructor(seen: Int, replaceContentDuration: Double?) :
        this(checkSeen(seen, 1, DefaultAdConfigSurrogateSerializer.descriptor).let { replaceContentDuration })
}
