package settings

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppContainer
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import app.login2.UiState
import app.model2.SettingsPage
import app.model2.SettingsSectionItem
import app.scheduler.UseCaseScheduler
import app.usecase.SearchEndpoint
import app.usecase.SearchUseCase
import config.SdkConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Each instance loads its settings page until one load succeeds. saveTab adds the tab to action
 * history at most once.
 */
class SettingsViewModel(
    val appContainer: AppContainer,
    val settingsRepository: SdkConfig,
    private val useCaseScheduler: UseCaseScheduler,
    private val getSettingsUseCase: SearchUseCase
) : ViewModel() {
    private var loadJob: Job? = null

    var tabName: String? = null
    /**
     * This stays false until a page and tab are both present, so an early saveTab call does not
     * stop a later one from recording.
     */
    internal var hasSavedTab = false

    // Set once the settings page has been loaded successfully.
    private var loaded = false

    private val tag = "SettingsViewModel"

    private val _eventFlow = MutableStateFlow<UiState>(ReadyState) // Initial state
    val eventFlow: StateFlow<UiState> = _eventFlow

    fun load(endpoint: String) {
        // If we've already loaded data for this ViewModel, just tell the UI
        // that we're ready.
        if (loaded) {
            viewModelScope.launch {
                _eventFlow.emit(LoadingState)
            }
            return
        }

        // Cancel any previous load job so we start a fresh load.
        loadJob?.cancel()

        // The fetch runs on Dispatchers.IO. A new call cancels the previous job, so only the
        // latest endpoint's result is kept.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                _eventFlow.emit(ReadyState)
                val newSettings =
                    useCaseScheduler.execute(getSettingsUseCase, SearchEndpoint(endpoint))

                pageState.value = newSettings
                // Signal the UI that loading is finished.
                _eventFlow.emit(LoadingState)
                // This is set only after the page is published. A failed or cancelled load leaves
                // it false, so a later load call fetches again.
                loaded = true

            } catch (exception: Exception) {
                if (exception is CancellationException) throw exception
                _eventFlow.emit(ErrorState(exception))
                Log.e(tag, "loadData: ", exception)
            }
        }


    }

    /**
     * This starts from the stored flag. updateEnabled keeps it in step after each write.
     */
    val loadingState = mutableStateOf(appContainer.consentSettings.enabled)
    val pageState = mutableStateOf<SettingsPage?>(null)

    /** The item of the list that has (or last had) the focus; its detail is shown beside the list. */
    val focusedItem = mutableStateOf<SettingsSectionItem?>(null)


    fun saveTab() {
        if(!hasSavedTab) {
            tabName?.let { tab ->
                pageState.value?.let { page ->
                    val newPage = SettingsPage(
                        id = page.id,
                        sections = page.sections,
                        integrations = page.integrations,
                        analytics = page.analytics.toMutableMap().also {
                            // toMutableMap builds a new map, so the loaded page's analytics are
                            // left as they were.
                            it["onglet"] = tab
                        }
                    )
                    hasSavedTab = true
                    appContainer.actionHistory.record(newPage)
                }
            }
        }
    }


}
