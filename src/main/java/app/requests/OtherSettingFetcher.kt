package app.requests

import Td.AppContainer
import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class OtherSettingFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : b_2() {

    override fun F(request: Any?): Any? {
        return runBlocking {
            // likesId is looked up on every call, and a null id is sent as an empty string.
            repositoryCollection.authRepository.loadLikesList(appContainer.getConfig().tweaks.ids.likesId ?: "")
        }
    }
}
