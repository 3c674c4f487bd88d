/*
 * Wraps the endpoint string that SearchUseCase passes to SettingsLoader.
 */
package app.usecase

class SearchEndpoint(
    val endpoint: String
)
