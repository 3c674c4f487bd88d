/*
 * Wraps the endpoint string that FetchChannelUseCase passes to MosaicPageLoad.
 */
package app.usecase

class ChannelEndpoint(
    val endpoint: String
)
