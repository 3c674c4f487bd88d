package app.account

import app.model2.ListSection
import app.model2.SectionLoadState
import app.model2.SectionStyle
import app.scheduler.UseCaseScheduler
import app.usecase.FetchThreadUseCase
import app.util5.AppHelpers
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class BasePageViewModel(
    internal val useCaseScheduler: UseCaseScheduler,
    internal val getPageSectionUseCase: FetchThreadUseCase,
) : ViewModel() {
    var sections: List<ListSection>? = null
        private set

    /**
     * Keyed by position in sections, while the state maps are keyed by section id.
     */
    val loadJobs = LinkedHashMap<Int, Job>()

    // loading state of each section
    val sectionStates = LinkedHashMap<String, MutableStateFlow<SectionLoadState>>() // section id
    val sectionCounts = LinkedHashMap<String, MutableStateFlow<Int>>() // section id, updated with the item count once the section is loaded


    // how many items to prefetch for a given section,
    // based on the section kind and card size
    fun calculatePrefetchCount(section: ListSection): Int {
        // LOADED sections prefetch exactly their current items, e.g. 9 items gives 9.
        val loaded = sectionStates[section.id]?.value == SectionLoadState.LOADED
        if (loaded) {
            // for sections which have been already loaded, just render all
            return section.items.size
        }
        val items = section.totalItems
        val isLandscape = AppHelpers.isLandscapeBanner(section)
        // A landscape banner with no known count prefetches one card.
        if (isLandscape && items == 0) {
            return 1
        }
        // branches follow the declaration order of the kind and card size enums
        return when (section.format.ordinal) {
            0 -> when (section.cardSize.ordinal) {
                // TOP10 always prefetches 6, whatever itemCount says.
                0 -> if (section.style == SectionStyle.TOP10) 6 else if (items > 0) minOf(7, items) else 7
                1 -> if (items > 0) minOf(6, items) else 6
                2 -> if (items > 0) minOf(2, items) else 2
                else -> 6
            }
            1 -> when (section.cardSize.ordinal) {
                0 -> if (items > 0) minOf(7, items) else 7
                1, 5 -> if (items > 0) minOf(5, items) else 5
                2 -> if (items > 0) minOf(3, items) else 3
                3 -> if (items > 0) minOf(6, items) else 6
                4 -> if (AppHelpers.isLandscapeBanner(section)) 1 else if (items > 0) minOf(2, items) else 2
                else -> throw NoWhenBranchMatchedException()
            }
            2 -> when (section.cardSize.ordinal) {
                0 -> if (items > 0) minOf(12, items) else 12
                1 -> if (items > 0) minOf(7, items) else 7
                2 -> if (items > 0) minOf(2, items) else 2
                else -> 6
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }


    fun setSections(sections: List<ListSection>?) {
        // clean out sections state
        sectionStates.clear()
        sectionCounts.clear()

        this.sections = sections
        sections?.forEach { section ->
            // sections without items but with a known count still have to be loaded
            val isMiniSection = section.items.isEmpty() && section.totalItems > 0
            // No items and itemCount 8 gives TO_LOAD. No items and itemCount 0 gives LOADED, since
            // nothing is expected.
            sectionStates[section.id] = MutableStateFlow(if (isMiniSection) SectionLoadState.TO_LOAD else  SectionLoadState.LOADED)
            // Seeded with the expected count. A successful lazy load replaces it with the fetched
            // size.
            sectionCounts[section.id] = MutableStateFlow(section.totalItems)
        }
    }

    /**
     * Called by the page as a section comes into view (visible) or leaves it: starts or cancels
     * its lazy load.
     */
    fun notifySectionVisible(section: ListSection, visible: Boolean, sectionIndex: Int) {
        viewModelScope.launch {
            NotifySectionVisibleCoroutine(this@BasePageViewModel, section, visible, sectionIndex).run(this)
        }
    }

    @Composable
    fun collectSectionState(section: ListSection): State<SectionLoadState> {
        // Throws if setSections has not registered this section id.
        return sectionStates[section.id]!!.collectAsState()
    }
}
