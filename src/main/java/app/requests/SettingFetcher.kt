package app.requests

import Td.AppContainer
import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class SettingFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : b_2() {

    override fun F(request: Any?): Any? {
        return runBlocking {
            // favoritesId is read from config on every call, and a null id is passed on as an
            // empty string.
            repositoryCollection.authRepository.loadFavorites(appContainer.getConfig().tweaks.ids.favoritesId ?: "")
        }
    }
}
