/*
 * Parcelable list of HTTP status codes, whose toString uses the label "HttpStatusCode".
 */
package media.config

import kotlinx.parcelize.Parcelize

@Parcelize
data class HttpStatusCodes @JvmOverloads constructor(
        val statusCodes: List<Int>
): PlayerParcelable {

    override fun toString(): String = "HttpStatusCode(statusCodes=$statusCodes)"
}
