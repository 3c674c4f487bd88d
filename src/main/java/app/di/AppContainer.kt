package app.di

import androidx.lifecycle.MutableLiveData
import app.model2.Config
import app.model2.UserInfos
import app.state.ConsentSettings
import app.state.RepositoryCollection
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Application-wide holder: the repositories, and the config once ConfigInitializer has loaded it.
 */
class AppContainer(val repositoryCollection: RepositoryCollection) {
    lateinit var config: Config

    /** The app's local settings store; set when the container is built with the app's context. */
    lateinit var consentSettings: ConsentSettings

    /** True while startup is loading; cleared once a setting write completes. */
    val loading = MutableLiveData(false)

    /** The signed-in user's profile (email, geolocation, date of birth) from the last user-data sync. */
    val userInfoStore = MutableStateFlow<UserInfos?>(null)

    /** Whether the screensaver page is loaded and can be shown. */
    val screensaverReady = MutableLiveData(false)
}
