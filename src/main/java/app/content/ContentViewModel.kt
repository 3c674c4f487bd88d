/*
 * Loads a page for an endpoint through the scheduler and reshapes its sections for the current
 * status-bar context. It publishes the result through a Compose state and a StateFlow of UI
 * states. loadPage drives the flow: it fetches the page, runs prepareSections, stores the copy in
 * pageState, passes its sections to the base class via setSections and derives heroMissing. After
 * the first successful load, later calls skip the fetch and only emit again. On failure an error
 * state is emitted, and a matching enabled deeplink is recorded in the action history.
 */
package app.content

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.account.BasePageViewModel
import app.carousel2.ConsentAction
import app.deeplink.DeeplinkAction
import app.di.AppContainer
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import app.login2.UiState
import app.model2.BannerType
import app.model2.CardSize
import app.model2.Format
import app.model2.ListSection
import app.model2.Page
import app.model2.SectionStyle
import app.model2.SectionType
import app.scheduler.UseCaseScheduler
import app.usecase.ArticleEndpoint
import app.usecase.FetchArticleUseCase
import app.usecase.FetchThreadUseCase
import app.util5.AppHelpers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContentViewModel(
    val appContainer: AppContainer,
    useCaseScheduler: UseCaseScheduler,
    private val getPageUseCase: FetchArticleUseCase,
    getPageSectionUseCase: FetchThreadUseCase
) : BasePageViewModel(useCaseScheduler, getPageSectionUseCase) {

    /**
     * Starts at ReadyState; loadPage emits ReadyState before fetching, LoadingState after a
     * successful load and ErrorState on failure.
     */
    private val events: MutableStateFlow<UiState> = MutableStateFlow(ReadyState)
    val eventFlow: StateFlow<UiState> = events

    /**
     * Kept so that each new fetch cancels the previous one before starting.
     */
    private var loadJob: Job? = null
    /**
     * Holds the page with its sections already prepared, not the raw page returned by the use
     * case.
     */
    internal val pageState: MutableState<Page?> = mutableStateOf(null)
    /**
     * True when the prepared sections have no HEROBANNER, no HEROBANNERFIP and no RAIL with
     * IMMERSIF banner type; recomputed after each successful fetch.
     */
    var heroMissing = false

    /** A page without a hero banner shows its title above its rails. */
    val showTitle: Boolean
        get() = heroMissing

    private val configKey = appContainer.config.settings.key
    val configUrl = appContainer.config.settings.url
    /**
     * Set only after a successful load; once true, loadPage no longer fetches.
     */
    internal var initialLoadDone = false
    /**
     * Guards emitPage so trackPage runs at most once per instance, however often loadPage is
     * called.
     */
    private var stateEmitted = false

    fun getPageState(): Page? = pageState.value

    /**
     * True when the auth repository reports a current user.
     */
    fun isConfigured(): Boolean {
        return appContainer.repositoryCollection.authRepository.currentUser() != null
    }

    fun emitPage() {
        if (!stateEmitted) {
            stateEmitted = true
            // Passes whatever pageState holds at that moment, which is null if called before any
            // successful load.
            appContainer.actionHistory.trackPage(getPageState())
        }
    }

    fun loadPage(endpoint: String, statusBarNeedsDarkColor: Boolean) {
        // After a successful load, emitPage has already run, so this path only emits LoadingState
        // again; statusBarNeedsDarkColor is ignored here.
        if (initialLoadDone) {
            viewModelScope.launch {
                emitPage()
                events.emit(LoadingState)
            }
            return
        }

        // Cancelling first keeps an older fetch from writing pageState after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                events.emit(ReadyState)

                // The cast throws if the use case returns something other than a Page, and that
                // exception lands in the generic catch below.
                val page = useCaseScheduler.execute(
                    getPageUseCase,
                    ArticleEndpoint(endpoint)
                ) as Page

                val preparedSections = prepareSections(statusBarNeedsDarkColor, page.sections)
                pageState.value = page.copy(sections = preparedSections)

                // Reads back the prepared sections, so the base class gets the indexed ids rather
                // than the raw ones.
                setSections(getPageState()?.sections)

                // Computed from the prepared sections, so a hero dropped by prepareSections counts
                // as missing.
                heroMissing = getPageState()?.sections?.firstOrNull {
                    it.type == SectionType.HEROBANNER || it.type == SectionType.HEROBANNERFIP || (it.type == SectionType.RAIL && it.bannerType == BannerType.IMMERSIF)
                } == null

                events.emit(LoadingState)
                initialLoadDone = true

                emitPage()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                events.emit(ErrorState(e))
                Log.e("ContentViewModel", "loadData: ", e)

                val deeplinks = appContainer.config.deeplinks
                if (deeplinks.isEmpty()) return@launch

                // Records at most one DeeplinkAction, for the first enabled deeplink whose URL
                // string ends with the endpoint; if none match, nothing is recorded.
                for (element in deeplinks) {
                    if (element.enabled && element.url.toString().endsWith(endpoint)) {
                        appContainer.actionHistory.record(DeeplinkAction(1))
                        return@launch
                    }
                }
            }
        }
    }

    /**
     * Filters the sections for the current context, keeps a single hero banner at the top,
     * suffixes each id with its position and keeps the immersive style on at most one section.
     */
    private fun prepareSections(
        statusBarNeedsDarkColor: Boolean,
        sections: List<ListSection>
    ): List<ListSection> {
        // Changed inside the filter lambda, which runs in list order, so only the first allowed
        // HEROBANNER passes.
        var hasHeroBanner = false

        val valueSections = sections
            .filter { section ->
                val type = section.type

                // HEROBANNER is kept only if no earlier one was kept and the status bar does not
                // need a dark color; HEROBANNERFIP is kept only if it does. E.g. with
                // statusBarNeedsDarkColor true, every HEROBANNER is dropped and every
                // HEROBANNERFIP is kept.
                val isAllowedHero =
                    if (type == SectionType.HEROBANNER) !hasHeroBanner && !statusBarNeedsDarkColor
                    else if (type == SectionType.HEROBANNERFIP) statusBarNeedsDarkColor
                    else true

                // Drops SQUARE sections with LOW or HIGH card size, whatever their type.
                val isAllowedItemSize = !(section.format == Format.SQUARE && (section.cardSize == CardSize.LOW || section.cardSize == CardSize.HIGH))
                val isAllowedForCurrentContext = isAllowedHero && isAllowedItemSize

                if (isAllowedForCurrentContext && type == SectionType.HEROBANNER) {
                    hasHeroBanner = true
                }

                isAllowedForCurrentContext
            }

        // Branch order matters: a section matching isLandscapeBanner with more than one item keeps
        // only its first item and skips the hero filtering. A hero banner keeps up to 7 items
        // whose first CTA parses to a known ConsentAction. E.g. CTAs [known, null, unknown, known]
        // leave 2 items.
        val mappedSections = valueSections.map { section ->
            if (AppHelpers.isLandscapeBanner(section) && section.items.size > 1) {
                section.copy(items = section.items.take(1))
            } else if (section.type == SectionType.HEROBANNER) {
                section.copy(
                    items = section.items.filter {
                        val cta = it.cta?.firstOrNull()
                        cta != null && ConsentAction.parse(cta.type) != ConsentAction.unknown
                    }
                        .take(7)
                )
            } else
                section
        }.toMutableList()

        // A hero banner left with no items is removed entirely, so an empty hero never takes the
        // top slot.
        val iterator = mappedSections.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.type == SectionType.HEROBANNER && next.items.isEmpty()) {
                iterator.remove()
            }
        }
        val immerseSections = mappedSections.toMutableList()

        // Moves the one remaining hero to index 0; the other sections keep their relative order.
        val heroIndex = immerseSections.indexOfFirst { it.type == SectionType.HEROBANNER }
        if (heroIndex != -1 && heroIndex > 0) {
            val heroItem = immerseSections.removeAt(heroIndex)
            immerseSections.add(0, heroItem)
        }

        // Shared by applyImmersive across the whole mapIndexed pass, so at most one section keeps
        // IMMERSIF.
        var hasImmersive = false

        // Only the first eligible section keeps the immersive style, and only at the top of the
        // page or right after a hero banner matching the current context; the others lose it.
        fun applyImmersive(index: Int, section: ListSection): ListSection {
            var keepImmersive = false
            if (!hasImmersive) {
                if (index == 0) {
                    keepImmersive = true
                } else if (index == 1) {
                    // Index 1 qualifies only when index 0 is a hero of the kind that matches
                    // statusBarNeedsDarkColor.
                    val firstSection = immerseSections.getOrNull(0)

                    if (firstSection?.type == SectionType.HEROBANNER) {
                        if (!statusBarNeedsDarkColor) {
                            keepImmersive = true
                        }
                    } else if (firstSection?.type == SectionType.HEROBANNERFIP) {
                        if (statusBarNeedsDarkColor) {
                            keepImmersive = true
                        }
                    }
                }
            }
            return if (keepImmersive) {
                hasImmersive = true
                // Each branch appends the position, e.g. id "abc" at index 2 becomes "abc-2", so
                // ids repeated in the input end up unique.
                section.copy(id = "${section.id}-$index")
            } else {
                section.copy(id = "${section.id}-$index", bannerType = BannerType.STANDARD)
            }
        }

        // Non-IMMERSIF sections only get the index suffix. IMMERSIF sections reach applyImmersive
        // only with an allowed size and format. With a dark status bar these are LOW or MEDIUM
        // LANDSCAPE. Otherwise they are LOW PORTRAIT, LOW LANDSCAPE or MEDIUM LANDSCAPE. Any other
        // IMMERSIF section becomes STANDARD.
        val result = immerseSections.mapIndexed { index, section ->
            if (section.bannerType != BannerType.IMMERSIF) {
                section.copy(id = "${section.id}-$index")
            } else {
                val size = section.cardSize
                val format = section.format

                if (statusBarNeedsDarkColor) {
                    if (!(size == CardSize.LOW && format == Format.LANDSCAPE || size == CardSize.MEDIUM && format == Format.LANDSCAPE)) {
                        section.copy(id = "${section.id}-$index", bannerType = BannerType.STANDARD)
                    } else {
                        applyImmersive(index, section)
                    }
                } else {
                    if (!(size == CardSize.LOW && format == Format.PORTRAIT || size == CardSize.MEDIUM && format == Format.LANDSCAPE || size == CardSize.LOW && format == Format.LANDSCAPE)) {
                        if (size != CardSize.LOW || format != Format.PORTRAIT || section.style != SectionStyle.TOP10) {
                            section.copy(id = "${section.id}-$index", bannerType = BannerType.STANDARD)
                        } else {
                            applyImmersive(index, section)
                        }
                    } else {
                        applyImmersive(index, section)
                    }
                }
            }
        }
        return result.toList()
    }
}
