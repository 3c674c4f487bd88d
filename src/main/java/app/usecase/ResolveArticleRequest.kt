package app.usecase

/**
 * Holds the player section endpoint that ResolveArticleUseCase passes on unchanged.
 */
class ResolveArticleRequest(
    val id: String?
)
