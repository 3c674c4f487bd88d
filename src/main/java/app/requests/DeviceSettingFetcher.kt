package app.requests

import Td.AppContainer
import Zc.RepositoryCollection
import android.support.v4.media.session.b_2
import kotlinx.coroutines.runBlocking

class DeviceSettingFetcher(val repositoryCollection: RepositoryCollection, val appContainer: AppContainer) : b_2() {

    override fun F(request: Any?): Any? {
        return runBlocking {
            // loadUserData takes deviceType rather than an id, and a null deviceType becomes an
            // empty string.
            repositoryCollection.authRepository.loadUserData(appContainer.getConfig().tweaks.deviceType ?: "")
        }
    }
}
