package app.usecase

/**
 * Holds the search page endpoint that FetchBannerUseCase passes on unchanged.
 */
class BannerEndpoint(
    val endpoint: String
)
