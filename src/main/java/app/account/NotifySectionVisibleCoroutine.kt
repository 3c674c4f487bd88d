/*
 * Acts on a section entering or leaving view. If it is visible in TO_LOAD or ERROR, any load job
 * for its index is replaced by a new one on the IO dispatcher. If it is hidden while LOADING, the
 * job is cancelled and the state reset. Other cases do nothing.
 */
package app.account

import android.util.Log
import androidx.lifecycle.viewModelScope
import logging.Logger2
import app.model2.ListSection
import app.model2.SectionLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "BasePageViewModel"

class NotifySectionVisibleCoroutine (
    private val viewModel: BasePageViewModel,
    private val section: ListSection,
    private val visible: Boolean,
    private val sectionIndex: Int
) {
    suspend fun run(scope: CoroutineScope) {

        // An unknown section id gives null, which matches no branch and does nothing.
        val status = viewModel.sectionStates[section.id]?.value

        if (visible) {
            if (status == SectionLoadState.TO_LOAD || status == SectionLoadState.ERROR) {
                Logger2.debug(TAG, "notifySectionVisible: start loading $sectionIndex")

                viewModel.loadJobs[sectionIndex]?.cancel()

                viewModel.loadJobs[sectionIndex] = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    LazyLoadSectionCoroutine(sectionIndex, viewModel).run(this)
                }
            }
        } else {
            if (status == SectionLoadState.LOADING) {
                Log.w(TAG, "notifySectionVisible: cancel loading ${sectionIndex}", null)
                viewModel.loadJobs[sectionIndex]?.cancel()
                // Resetting to TO_LOAD lets the check above restart the load when the section is
                // visible again.
                viewModel.sectionStates[section.id]?.emit(SectionLoadState.TO_LOAD)
            }
        }
    }
}
