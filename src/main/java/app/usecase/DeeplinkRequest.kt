/*
 * Wraps the deeplink string that DeeplinkResolveUseCase passes to translationUrl.
 */
package app.usecase

class DeeplinkRequest(
    val deeplink: String
)
