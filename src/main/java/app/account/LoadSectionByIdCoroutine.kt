/*
 * Reloads the section with a given id. Its state goes back to TO_LOAD and any earlier job for its
 * index is cancelled. A new LazyLoadSectionCoroutine is then launched on the IO dispatcher and
 * kept in loadJobs.
 */
package app.account

import androidx.lifecycle.viewModelScope
import app.model2.SectionLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadSectionByIdCoroutine (
    private val viewModel: BasePageViewModel,
    private val sectionId: String,
) {
    suspend fun run(scope: CoroutineScope) {
        val sections = viewModel.sections ?: return

        // Jobs are keyed by index, so the id is turned into one, and an unknown id gives -1 and
        // ends the call.
        val sectionIndex = sections.indexOfFirst { it.id == sectionId }

        if (sectionIndex == -1) {
            return
        }

        viewModel.sectionStates[sectionId]?.emit(SectionLoadState.TO_LOAD)

        // cancel any existing job for this index
        viewModel.loadJobs[sectionIndex]?.cancel()

        viewModel.loadJobs[sectionIndex] = viewModel.viewModelScope.launch(Dispatchers.IO) {
            LazyLoadSectionCoroutine(sectionIndex, viewModel).run(this)
        }
    }
}
