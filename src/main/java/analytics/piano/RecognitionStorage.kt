package analytics.piano

import app.di.AppContainer
import app.model2.UserDatas
import app.requests.DeviceSettingFetcher

/**
 * What the Piano tracker reads of the device's recognition: whether it is turned off, and the
 * stored values it rests on, reloaded by name.
 */
class RecognitionStorage(private val container: AppContainer) {
    /** Nothing in the app (no setting, no backend field) turns device recognition off. */
    val recognitionDisabled: Boolean = false

    /** Reloads the named value; "user" is the signed-in user's profile, fetched again from the backend. */
    fun refresh(key: String) {
        if (key == "user") {
            val datas = DeviceSettingFetcher(container.repositoryCollection, container).F(null) as UserDatas
            container.userInfoStore.value = datas.infos
        }
    }
}
