/*
 * Holds the from and to strings of a duration change; the seen constructor passes mask 3, one bit
 * per element, then unwraps both with !!.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable(with = DurationChangedSurrogateSerializer::class)
data class DurationChangedSurrogate(
    @JvmField val from: String,
    @JvmField val to: String
) {
    // Built by DurationChangedSurrogateSerializer, whose elements are both required.
    constructor(seen: Int, from: String?, to: String?) :
        this(checkSeen(seen, 3, DurationChangedSurrogateSerializer.descriptor).let { from!! }, to!!)

    companion object
}
