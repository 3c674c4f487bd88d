package app.usecase

import android.support.v4.media.session.b_2
import app.auth.MosaicPageLoad
import app.model2.MosaicPage
import app.state.RepositoryCollection
import kotlinx.coroutines.runBlocking

class FetchChannelUseCase(
    private val repositoryCollection: RepositoryCollection
) : b_2<ChannelEndpoint?, MosaicPage?>() {
    /**
     * A null ChannelEndpoint throws NullPointerException; otherwise the caller's thread waits
     * until MosaicPageLoad returns a page or null.
     */
    override fun F(channelEndpoint: ChannelEndpoint?): MosaicPage? {
        return runBlocking {
            MosaicPageLoad(
                authRepository = repositoryCollection.getAuthRepository(),
                endpoint = channelEndpoint!!.endpoint
            )
        }
    }
}
