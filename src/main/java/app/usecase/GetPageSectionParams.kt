package app.usecase

/**
 * Holds the section endpoint that FetchThreadUseCase passes on unchanged.
 */
class GetPageSectionParams(
    val endpoint: String
)
