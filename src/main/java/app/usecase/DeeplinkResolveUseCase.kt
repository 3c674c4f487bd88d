package app.usecase

import android.support.v4.media.session.b_2
import app.auth.TranslationUrlCoroutine
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class DeeplinkResolveUseCase(
    private val repositoryCollection: RepositoryCollection
) : b_2<DeeplinkRequest?, String?>() {
    /**
     * The nullable parameter is only nominal: a null request or deeplink throws
     * NullPointerException before any loading starts.
     */
    override fun F(deeplinkRequest: DeeplinkRequest?): String? {
        // runBlocking holds the caller's thread until TranslationUrlCoroutine returns.
        return runBlocking {
            TranslationUrlCoroutine(
                authRepository = repositoryCollection.getAuthRepository(),
                deeplink = deeplinkRequest?.deeplink!!
            )
        }
    }
}
