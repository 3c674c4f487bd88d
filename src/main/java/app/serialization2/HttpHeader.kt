package app.serialization2

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both are required elements. Either may still be null.
 */
@Serializable(with = HttpHeaderSerializer::class)
data class HttpHeader(val name: String?, val value: String?) {
    // Built by HttpHeaderSerializer, whose elements are both required.
    constructor(seen: Int, name: String?, value: String?) :
        this(checkSeen(seen, 3, HttpHeaderSerializer.descriptor).let { name }, value)
}
