package app.serialization2

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both are required elements. Either may still be null.
 */
@Serializable
data class HttpHeader(val name: String?, val value: String?)
