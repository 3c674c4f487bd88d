/*
 * Holds the shared state that LoadDataLambda and EmitEventLambda read and write: the events flow,
 * the page state and the load flags.
 */
package app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.di.AppContainer
import app.login2.ReadyState
import app.login2.UiState
import app.model2.Page
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job

class LoginViewModel(val appContainer: AppContainer, val useCaseScheduler: UseCaseScheduler, getPageUseCase: FetchArticleUseCase) :
    ViewModel() {
    val tag = "LoginViewModel"
    var loadStarted = false
    var pageLoaded = false
    /**
     * The flow starts at ReadyState. Because it is a StateFlow, emitting a value equal to the
     * current one does not notify collectors again.
     */
    val events = MutableStateFlow<UiState>(ReadyState)
    val pageUseCase = getPageUseCase
    /**
     * This is Compose-observable state, and it stays null until a fetch stores a page.
     */
    val pageState: MutableState<Page?> = mutableStateOf(null)
    var job: Job? = null
}
