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
    /** Set by ConfigInitializer; the first time, [whenConfigured] runs (the trackers that read it when built). */
    var config: Config
        get() = loadedConfig ?: throw UninitializedPropertyAccessException("config")
        set(value) {
            val first = loadedConfig == null
            loadedConfig = value
            if (first) whenConfigured(this)
        }
    private var loadedConfig: Config? = null
    var whenConfigured: (AppContainer) -> Unit = {}

    /** Page views and actions, for the analytics trackers. */
    val actionHistory = ActionHistory()

    /** The app's local settings store; set when the container is built with the app's context. */
    lateinit var consentSettings: ConsentSettings

    /** True while startup is loading; cleared once a setting write completes. */
    val loading = MutableLiveData(false)

    /** The signed-in user's profile (email, geolocation, date of birth) from the last user-data sync. */
    val userInfoStore = MutableStateFlow<UserInfos?>(null)

    /** Set true once the startup initializers have all run (DidomiSetup waits for it). */
    val startupFinished = MutableLiveData(false)

    /** The signed-in account, as the activity reads it. */
    val account = Account()

    /**
     * No offer, purchase or subscription is named by the backend or the stored user, so no
     * subscription is ever known to be held.
     */
    class Account {
        fun hasSubscription(): Boolean = false
    }

    /** Device recognition for the Piano tracker. */
    val storage = analytics.piano.RecognitionStorage(this)

    /** Whether the screensaver page is loaded and can be shown. */
    val screensaverReady = MutableLiveData(false)

    /** Whether playback is blocked; the banner video does not play while it is. */
    val playbackBlocked = MutableLiveData(false)
}
