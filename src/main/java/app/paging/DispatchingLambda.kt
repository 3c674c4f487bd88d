package app.paging

import app.core.trackItemClick
import app.handlers.CtaHandler
import app.model2.ListSection
import app.model2.PageItem
import app.section.SectionViewModel

/**
 * Paging source factory and section item click action, selected by [kind] (the mosaic item click
 * stands in PageItemClick).
 */
internal class DispatchingLambda : () -> Any {
    /**
     * kind decides how the other fields are read. 0 builds a MosaicPagingSource and any other
     * value handles a section item click. Each constructor sets
     * kind together with matching field types.
     */
    private val kind: Int
    private val target: Any
    private val argument: Any?
    private val handler: Any
    private val position: Int

    constructor(viewModel: SearchViewModel, url: String, initialItems: List<PageItem>, totalItems: Int) {
        kind = 0
        target = viewModel
        argument = url
        handler = initialItems
        position = totalItems
    }

    constructor(section: ListSection, position: Int, sectionViewModel: SectionViewModel, ctaHandler: CtaHandler) {
        kind = 1
        target = section
        this.position = position
        argument = sectionViewModel
        handler = ctaHandler
    }

    /**
     * These casts hold only because each kind is set by exactly one constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val url = argument as String
                val initialItems = handler as List<PageItem>
                val viewModel = target as SearchViewModel
                return MosaicPagingSource(viewModel, url, initialItems, position)
            }
            else -> {
                val section = target as ListSection
                // Throws if position is outside section.items. Items with no ctas or an empty cta
                // list do nothing.
                if (section.items[position].ctas != null) {
                    val cta = section.items[position].ctas!!.firstOrNull()
                    if (cta != null) {
                        val item = section.items[position]
                        val sectionViewModel = argument as SectionViewModel
                        trackItemClick(sectionViewModel.analytics.screen, item)
                        val isPremium = section.items[position].isPremium
                        (handler as CtaHandler).onCtaClick(cta, isPremium)
                    }
                }
                // Only kind 0 returns a value. Click kinds return Unit.
                return Unit
            }
        }
    }
}
