package app.account

import logging.Logger2
import app.model2.SectionLoadState
import app.usecase.GetPageSectionParams
import kotlinx.coroutines.CoroutineScope

private const val TAG = "BasePageViewModel"

class LazyLoadSectionCoroutine (
    private val sectionIndex: Int,
    private val viewModel: BasePageViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        Logger2.debug(TAG, "lazyLoadSection start $sectionIndex")

        val sections = viewModel.sections ?: return

        // An index outside sections throws here instead of returning.
        val section = sections[sectionIndex] ?: return

        var sectionStateFlow = viewModel.sectionStates[section.id]
        sectionStateFlow?.emit(SectionLoadState.LOADING)

        val deeplinkUri = section.deeplink ?: return

        try {
            val deeplink = viewModel.useCaseScheduler.execute(viewModel.getPageSectionUseCase, GetPageSectionParams(deeplinkUri.toString()))

            // Items and extras are replaced before LOADED is emitted, so collectors reacting to
            // LOADED see the fetched data.
            section.items = deeplink.items
            section.extras = deeplink.extras

            viewModel.sectionStates[section.id]?.emit(SectionLoadState.LOADED)

            viewModel.sectionCounts[section.id]?.emit(deeplink.items.size)

        } catch (error: Throwable) {
            // Any failure marks the section ERROR, which NotifySectionVisibleCoroutine treats like
            // TO_LOAD, so the section is fetched again when next shown.
            viewModel.sectionStates[section.id]?.emit(SectionLoadState.ERROR)
        }
    }
}
