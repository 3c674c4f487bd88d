/*
 * Shared state that reloads the screensaver page, opens consent dialogs and holds banner flags.
 * loadScreensaver cancels any earlier load and marks the screensaver not ready, both in its own
 * Compose state and in the container's LiveData, then launches LoadScreensaverCoroutine, which
 * sets both flags again when it ends. showDialog keeps each callback under a fresh UUID that
 * travels with the DialogSpecs in the navigation arguments.
 */
package app.account

import android.os.Bundle
import app.di.AppContainer
import app.model2.Page
import app.carousel2.ConsentAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.usecase.FetchArticleUseCase
import app.util5.uriToRoute
import app.scheduler.UseCaseScheduler

/**
 * Shared view model holding the screensaver, the dialog callbacks and the banner state.
 */
class GlobalViewModel(
    val appContainer: AppContainer,
    val useCaseScheduler: UseCaseScheduler,
    val getPageUseCase: FetchArticleUseCase
) : ViewModel() {
    var loadJob: Job? = null
    /**
     * Remembered across calls so that loadScreensaver(null) retries with the previous id.
     */
    var lastId: Long? = null
    var screensaver: Page? = null

    val isScreensaverReady: MutableState<Boolean> = mutableStateOf(false)

    val isDismissed = mutableStateOf(false)
    val isBannerShown = mutableStateOf(false)

    val liveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Keyed by the UUID that showDialog also puts in the dialog arguments under "uuid"; insertion
     * order is kept.
     */
    val callbacks = LinkedHashMap<UUID, (Any?) -> Unit>()

    fun showDialog(
        navController: NavController,
        title: String?,
        description: String? = null,
        buttons: List<ConsentAction>,
        icon: String? = null,
        callback: (Any?) -> Unit
    ) {
        // An empty list is rejected because the specs are always built with focus index 0, which
        // needs at least one button.
        if (buttons.size <= 0) {
            throw IllegalArgumentException("defaultFocusedButtonIndex (0) must be in [0, ${buttons.size - 1}]")
        }

        val uuid = UUID.randomUUID()
        val args = Bundle()
        args.putParcelable("specs", DialogSpecs(title, description, buttons, 0, icon))
        args.putSerializable("uuid", uuid)
        // The callback is registered before navigating, so it is already present when the
        // destination receives the uuid.
        callbacks[uuid] = callback
        navController.navigate(2131427659, args)
    }

    fun getImageUrl(): String? {
        // The route of the pairing page, which a signed-out click on a continue-watching row opens.
        return appContainer.config.endpoints.appairageEndpoint.uriToRoute().path
    }

    fun isReady(): Boolean = isScreensaverReady.value as Boolean

    /**
     * Fire it if you want to reload the screensaver
     */
    fun loadScreensaver(lastId: Long?) {
        loadJob?.cancel()
        isScreensaverReady.value = false
        // Copies the cleared flag into the container, which CollectBannerCoroutine observes, so
        // the banner may play again while the screensaver reloads.
        appContainer.screensaverReady.value = isReady()

        val id = lastId ?: this.lastId
        this.lastId = id

        // With a null or non-positive id, only the flags are reset and nothing is launched. For
        // example, a first call with null leaves both id values null.
        if (id != null && id > 0) {
            loadJob = viewModelScope.launch {
                LoadScreensaverCoroutine(id, this@GlobalViewModel).invoke()
            }
        }
    }

    fun showBanner() {
        isBannerShown.value = true
    }

    fun setHidden(isDismissed: Boolean) {
        this.isDismissed.value = isDismissed
    }
}
