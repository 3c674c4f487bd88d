/*
 * Wraps the endpoint string that FetchProfileUseCase passes to PageLoader.
 */
package app.usecase

class ProfileEndpoint(
    val endpoint: String
)
