/*
 * Resolves a deeplink by blocking on the auth repository's translationUrl call and returning its
 * nullable string.
 */
package app.usecase

import app.auth.translationUrl
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class DeeplinkResolveUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<DeeplinkRequest?, String?>() {
    override fun F(deeplinkRequest: DeeplinkRequest?): String? {
        return runBlocking {
            // Throws if the request is null.
            repositoryCollection.authRepository.translationUrl(deeplinkRequest?.deeplink!!)
        }
    }
}
