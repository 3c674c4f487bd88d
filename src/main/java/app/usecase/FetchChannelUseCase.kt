/*
 * Blocks on MosaicPageLoad, built from the auth repository and the given endpoint, and returns its
 * possibly null MosaicPage.
 */
package app.usecase

import app.auth.MosaicPageLoad
import app.model2.MosaicPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchChannelUseCase(
    private val repositoryCollection: RepositoryCollection
) : UseCase<ChannelEndpoint?, MosaicPage?>() {
    override fun F(channelEndpoint: ChannelEndpoint?): MosaicPage? {
        return runBlocking {
            // Throws if the argument is null.
            MosaicPageLoad(repositoryCollection.authRepository, channelEndpoint!!.endpoint).run()
        }
    }
}
