/*
 * Holds the account screen's state in Compose state objects and one StateFlow, kept in step with
 * the auth repository's user flow. Favourite and liked changes go through useCaseScheduler on the
 * IO dispatcher, and their results land in per-key override maps that take precedence over the
 * lists from the backend. Device pairing runs as one polling coroutine. It gets an activation
 * code, polls its status at the code's interval, and gets a new code after five minutes or on
 * EXPIRED or ERROR. On VALIDATED it stops and sends the current Didomi consent string. Each
 * long-running operation keeps its own Job so that a new start cancels the previous one.
 */
package app.account

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppContainer
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import app.login2.UiState
import app.model2.ActivationCodeResponse
import app.model2.ConsumeCodeResponse
import app.callbacks.EventSink
import playback.ActionHandler
import app.requests.ArticleFetcher
import app.requests.ConsentRequest
import app.requests.ConsentSaver
import app.requests.ConsentStringFetcher
import app.requests.ConsumeCodeRequest
import app.requests.ContentProgressFetcher
import app.requests.DeviceSettingFetcher
import app.requests.ItemCountFetcher
import app.requests.OtherSettingFetcher
import app.requests.PairFetcher
import app.requests.ProfileFetcher
import app.requests.ProgramFetcher
import app.requests.SettingFetcher
import app.requests.TokenRefresher
import app.requests.TokenVerifier
import app.scheduler.UseCaseScheduler
import logging.Logger2
import app.usecase.CheckFollowStatusUseCase
import app.usecase.HomeFeedUseCase
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import io.didomi.sdk.Didomi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Fetchers are handed to useCaseScheduler instead of being called directly. The internal ones can
 * also be read by helpers that receive this view model, such as UserInfoFetch and
 * PasswordResetFlow.
 */
class AccountViewModel(
    internal val context: Context,
    internal val appContainer: AppContainer,
    internal val useCaseScheduler: UseCaseScheduler,
    internal val getActivationCodeUseCase: ProfileFetcher,
    internal val getTokenViaLoginUseCase: PairFetcher,
    internal val resetPasswordUseCase: ConsentStringFetcher,
    internal val getConsumeCodeUseCase: TokenVerifier,
    internal val refreshTokenUseCase: TokenRefresher,
    internal val getContinueWatchingTimeUseCase: HomeFeedUseCase,
    internal val getUserInfosUseCase: DeviceSettingFetcher,
    internal val saveContinueWatchingTimeUseCase: CheckFollowStatusUseCase,
    internal val updateUserConsentUseCase: ConsentSaver,
    internal val getFavoritesUseCase: SettingFetcher,
    internal val addFavoriteUseCase: ArticleFetcher,
    internal val deleteFavoriteUseCase: ContentProgressFetcher,
    internal val getLikedContentUseCase: OtherSettingFetcher,
    internal val addLikedContentUseCase: ProgramFetcher,
    internal val deleteLikedContentUseCase: ItemCountFetcher,
) : ViewModel() {

    /**
     * Both values are read once from config.theme at construction and do not follow later config
     * changes.
     */
    val configClientId: String = appContainer.config.theme.logoUrl
    val configClientSecret: String = appContainer.config.theme.logoUrlAlt

    private var refreshJob: Job? = null
    /**
     * Public so that callers can stop the polling loop; startPairing also cancels the previous
     * loop before launching a new one.
     */
    var pairingJob: Job? = null
    private var sessionJob: Job? = null
    /**
     * Shared by adding and removing a favourite, so starting either one cancels the other if it is
     * still in flight, and only the latest request records an outcome.
     */
    private var contentJob: Job? = null
    private var pendingJob: Job? = null

    /** The running email login or password reset; a new submission cancels it. */
    var loginJob: Job? = null

    /**
     * Starts at ReadyState. Pairing emits LoadingState and, on a failure other than cancellation,
     * ErrorState. As a StateFlow it keeps only the latest value.
     */
    internal val eventFlow = MutableStateFlow<UiState>(ReadyState)
    val events: StateFlow<UiState> = eventFlow


    /**
     * Null until the first activation code arrives, and reset to null at each pairing start. The
     * polling loop reads deviceCode and interval from it.
     */
    val pairingState = mutableStateOf<ActivationCodeResponse?>(null)

    var pairingValidated = false


    /**
     * Seeded with the repository's current user so that state is filled before userFlow emits.
     */
    val userState = mutableStateOf(appContainer.repositoryCollection.authRepository.user)

    /**
     * The last auth mode seen by the user collector, starting at null. It is compared against each
     * emission to decide whether to evict the cache.
     */
    var authMethod: AuthMethod? = null


    /**
     * The active menu page, opened after logout. Construction throws if no menu item is active,
     * because first() finds no match.
     */
    internal val redirectUri: Uri =
        appContainer.config.menu.first { it.active }.endpoint
    /**
     * Seeded from userState at construction, then rewritten by the collector on each user
     * emission, like isSsoState below.
     */
    val isLoggedInState = mutableStateOf(userState.value != null)

    val isSsoState = mutableStateOf(userState.value?.authMethod == AuthMethod.SSO)

    /**
     * Local overrides keyed by content key: true after an add, false after a remove, and the key
     * is dropped on failure so that isFavorite falls back to the backend list.
     */
    val favoriteStates = mutableStateMapOf<String, Boolean>()

    internal val likedStates = mutableStateMapOf<String, Boolean>()

    init {
        // Keeps the login-related states in line with the current user.
        viewModelScope.launch {
            // Runs for the view model's lifetime, since viewModelScope is cancelled when the view
            // model is cleared.
            appContainer.repositoryCollection.authRepository.userFlow.collect { user ->
                val mode = user?.authMethod
                // Because authMethod starts at null, a first emission with a null user evicts
                // nothing, while a first user signed in by SSO evicts the cache once (null to
                // SSO).
                if (authMethod != mode) {
                    Logger2.log("AccountViewModel", "Changement de mode de connexion détecté ($authMethod -> $mode), nettoyage du cache.")
                    try {
                        // A failed eviction is only logged, so the state updates below still
                        // happen.
                        appContainer.repositoryCollection.authRepository.dependencies.cache.evictAll()
                    } catch (e: Exception) {
                        Log.e("RmcClient", "Failed to evict cache", e)
                    }
                }
                authMethod = mode
                userState.value = user
                isLoggedInState.value = user != null
                isSsoState.value = user?.authMethod == AuthMethod.SSO
                // User details are fetched off the main thread once a user is stored.
                if (user != null) {
                    // Each non-null emission launches a separate fetch, and earlier fetches are
                    // not cancelled.
                    viewModelScope.launch(Dispatchers.IO) { fetchUserInfos() }
                }
            }
        }
    }

    /**
     * consentStatus is updated even when key is null; only the per-key override is skipped. For
     * example, Added with key "abc" makes isFavorite("abc") true whatever the backend lists say.
     */
    fun applyFavoriteChange(state: FavoriteState, key: String?) {
        consentStatus.value = state

        key ?: return
        when (state) {
            FavoriteState.Removed -> favoriteStates[key] = false
            FavoriteState.Added   -> favoriteStates[key] = true
            FavoriteState.Failed  -> favoriteStates.remove(key)
        }
    }

    /**
     * Calls addFavoriteUseCase with contentId but records the override under favoriteKey. A null
     * favoriteKey still updates consentStatus.
     */
    fun updateContentPreference(favoriteKey: String?, contentId: String) {
        contentJob?.cancel()
        contentJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseScheduler.execute(addFavoriteUseCase, contentId)
                applyFavoriteChange(FavoriteState.Added, favoriteKey)
            } catch (e: Exception) {
                // Rethrown so that a job cancelled by a newer request does not record Failed.
                if (e is CancellationException) throw e
                applyFavoriteChange(FavoriteState.Failed, favoriteKey)
            }
        }
    }

    /**
     * Calls deleteFavoriteUseCase and records the outcome under contentId itself.
     */
    fun fetchContent(contentId: String) {
        contentJob?.cancel()
        contentJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                useCaseScheduler.execute(deleteFavoriteUseCase, contentId)
                applyFavoriteChange(FavoriteState.Removed, contentId)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                applyFavoriteChange(FavoriteState.Failed, contentId)
            }
        }
    }

    fun getFavorites(): List<Any>? = favorites.value

    /**
     * A local override wins over the backend. For key "x" with no override, a likedContentIds list
     * holding "x" gives true. An override of false gives false even if "x" is listed. A null list
     * gives false.
     */
    fun isFavorite(key: String?): Boolean {
        if (key == null) return false
        val localValue = favoriteStates[key]
        if (localValue != null) return localValue
        val serverList = likedContentIds.value
        return serverList?.contains(key) == true
    }

    /**
     * Same precedence scheme as applyFavoriteChange, applied to likedStates, with key always
     * present.
     */
    fun applyLikedChange(state: app.account.LikedContentState, key: String) {
        likedUpdateState.value = state
        when (state) {
            app.account.LikedContentState.Removed -> likedStates[key] = false
            app.account.LikedContentState.Added   -> likedStates[key] = true
            app.account.LikedContentState.Failed -> likedStates.remove(key)
            // None and NO_CONSENT update likedUpdateState but leave the per-key overrides
            // untouched.
            LikedContentState.None, LikedContentState.NO_CONSENT -> {}
        }
    }

    fun isSsoUser(): Boolean = isSsoState.value

    /** User data sync: profile, continue-watching, favourite and liked lists. */
    suspend fun fetchUserInfos() = UserInfoFetch(this).run()

    /** Forgot password: asks the backend to send a reset mail to [email]. */
    suspend fun submitLogin(email: String) = PasswordResetFlow(this, email).run()

    /**
     * Logout: drops the stored user and the lists loaded for it, as a 401 from the user-data sync
     * does.
     */
    suspend fun clearUserData() {
        // Also clears both override maps, so isFavorite returns false for every key until lists
        // are loaded again.
        appContainer.repositoryCollection.authRepository.storeUser(null)
        favorites.value = null
        likedContentIds.value = null
        errorState.value = null
        favoriteStates.clear()
        likedStates.clear()
    }

    val pagingState = mutableIntStateOf(0)

    fun setPage(page: Int) {
        pagingState.intValue = page

    }

    // Continue-watching items, favourite ids and liked ids, as the backend lists them.
    val favorites = mutableStateOf<List<Any>?>(null)
    val likedContentIds = mutableStateOf<List<Any>?>(null)
    val errorState = mutableStateOf<List<Any>?>(null)

    val consentGiven = mutableStateOf(false)

    fun setConsentGiven(consent: Boolean) {
        consentGiven.value = consent
    }
    val loadingState = mutableStateOf(false)

    fun startPairing() {
        // Cancelling first keeps at most one polling loop writing pairingState.
        pairingJob?.cancel()
        pairingJob = viewModelScope.launch(Dispatchers.IO) {
            // Cleared before the new code is fetched, so an old code is not shown while the
            // request runs.
            pairingState.value = null
            val sso = appContainer.repositoryCollection.authRepository
            sso.ensureSsoUser()
            try {
                favorites.value = null
                likedContentIds.value = null
                errorState.value = null

                eventFlow.emit(LoadingState)

                pairingState.value = useCaseScheduler.executeUseCase(getActivationCodeUseCase) // 1) initialisation du pairing
                var lastPairingStart = System.currentTimeMillis()

                while (isActive) {
                    // 5 * 60 * 1000 is 300000 ms. A code fetched at t=0 is polled until t=300000,
                    // and the first pass after that gets a new code instead of polling.
                    val timeoutPassed = System.currentTimeMillis() - lastPairingStart > 5 * 60 * 1000

                    if (timeoutPassed) {
                        lastPairingStart = System.currentTimeMillis()
                        pairingState.value = useCaseScheduler.executeUseCase(getActivationCodeUseCase)
                    } else {
                        // 2) Appel périodique pour consommer le code
                        val consumeCodeResponse = useCaseScheduler.execute(
                            getConsumeCodeUseCase,
                            ConsumeCodeRequest(pairingState.value!!.deviceCode)
                        ) as ConsumeCodeResponse?


                        // 3) Gestion du statut renvoyé
                        when (consumeCodeResponse?.status) {
                            "PENDING"   -> {
                                // 4) On attend "interval" secondes
                                delay(1000L * (pairingState.value?.interval ?: 5))
                            }
                            "EXPIRED", "ERROR"    -> {
                                // On ERROR, a callback is passed to actionHistory.record that
                                // calls onDestroy on a listener that is an ActionHandler. EXPIRED
                                // skips this.
                                if (consumeCodeResponse?.status == "ERROR") {
                                    appContainer.actionHistory.record { listener: EventSink ->
                                        (listener as? ActionHandler)?.onDestroy()
                                    }
                                }
                                // on régénère donc
                                lastPairingStart = System.currentTimeMillis()
                                // Resets the five-minute clock. The loop then polls the new code
                                // straight away, without a delay.
                                pairingState.value = useCaseScheduler.executeUseCase(getActivationCodeUseCase)
                            }
                            "VALIDATED" -> { // 5) Code validé
                                // syncDidomiConsent launches in viewModelScope rather than in this
                                // job, so cancelling this job on the next line does not stop the
                                // consent upload.
                                pairingValidated = true
                                syncDidomiConsent()
                                cancel("User validated")
                                return@launch
                            }
                            else -> {
                                // A null response also lands here, since its status is null, and
                                // is waited on like PENDING. With interval 3 the wait is 3000 ms;
                                // with no interval it is 5000 ms.
                                Log.w("AccountViewModel", "Unknown pairing status: ${consumeCodeResponse?.status}")
                                // Ex. on peut considérer ça comme un PENDING
                                delay(1000L * (pairingState.value?.interval ?: 5))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Cancellation from a new startPairing call, from the validation branch or from
                // outside is only logged, and no ErrorState is emitted.
                if (e is CancellationException) {
                    Logger2.log("AccountViewModel", "Pairing coroutine cancelled -> ${e.message}")
                    return@launch
                }

                // Any other failure ends polling for good; a new startPairing call is needed to
                // try again.
                eventFlow.emit(ErrorState(e))
                Log.w("AccountViewModel", "Error during pairing", e)
            }
        }
    }

    /**
     * The outcome of the last favourite change, written by applyFavoriteChange. likedUpdateState
     * plays the same role for liked changes.
     */
    val consentStatus = mutableStateOf<FavoriteState?>(null)
    val likedUpdateState = mutableStateOf<app.account.LikedContentState?>(null)

    /** The account messages waiting to be shown once (ErrorMessageEffect); a local one goes first. */
    val localMessage = mutableStateOf<account.LocalMessage?>(null)
    val loginMessage = mutableStateOf<account.LoginMessage?>(null)

    fun syncDidomiConsent() {
        // Stays at its initial value if the SDK is not ready or reading it throws, and the request
        // below is still sent with it.
        var consentString = ""
        // Initialises the lazily created consent helper.
        didomiLazy.value
        Log.d("AccountViewModel", "Utilisation de la Consent String Didomi", null)
        try {
            val instance = Didomi.getInstance()
            if (instance.isReady()) {
                consentString = instance.getCurrentUserStatus().consentString
            }
        } catch (e: Exception) {
            Log.e("AccountViewModel", "Erreur lors de la lecture de la consent string Didomi", e)
        }

        // Sent on the IO dispatcher after the consent string has been read synchronously. A failed
        // upload is only logged and is not retried.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                 val request = ConsentRequest(
                    consentString
                )
                useCaseScheduler.execute(updateUserConsentUseCase, request)
            } catch (e: Exception) {
                Log.w("AccountViewModel", "Cannot update user consent: ", e)
            }

        }
    }

    /**
     * The first read of value calls Didomi.getInstance; later reads reuse that result.
     */
    internal val didomiLazy = lazy { Didomi.getInstance() }
}
