package app.usecase

/**
 * Holds the search text that FetchDeepLinkPageUseCase sends with the configured search endpoint.
 */
class DeepLinkPageRequest(
    val endpoint: String?
)
