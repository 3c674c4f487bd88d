package app.paging

import app.login2.LoadingState
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the displayed content and reports it as loaded.
 */
internal fun refreshBlock(viewModel: SearchViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.refreshContent()
    viewModel.events.emit(LoadingState)
}
