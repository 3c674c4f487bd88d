/*
 * Groups service endpoints as Uris or strings; only appairageEndpoint and interaction are
 * non-null.
 */
package app.model2

import android.net.Uri

data class EndpointConfig(
    val searchEndpoint: Uri?,
    val screensaverEndpoint: Uri?,
    val appairageEndpoint: Uri,
    val userEndpoint: String?,
    val interaction: EndpointInteractionConfig
)
