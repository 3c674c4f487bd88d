/*
 * Holds an optional receiver stylesheet URL, null when the input omits it.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlConfigSurrogate(
    val receiverStylesheetUrl: String? = null
) {
    companion object
}
