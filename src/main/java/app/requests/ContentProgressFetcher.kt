package app.requests

import Td.AppContainer
import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class ContentProgressFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : b_2() {

    override fun F(request: Any?): Any? {
        val contentId = request as ContentId
        return runBlocking {
            // A null profileId is sent as an empty string instead of failing. The content id comes
            // from the request.
            repositoryCollection.authRepository.requestStatusCode(
                appContainer.getConfig().tweaks.ids.profileId
                    ?: "",
                contentId.contentId
            )
        }
    }
}
