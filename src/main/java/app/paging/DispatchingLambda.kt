/*
 * One object packs three behaviours behind a single no-argument function, and the constructor used
 * fixes kind and how the shared fields are read back in invoke. Kind 0 builds a
 * MosaicPagingSource, so the object can serve as a paging source factory. Kind 1 handles a click
 * on an item of a ListSection by tracking it and passing its first CTA to a CtaHandler. Kind 2
 * handles a PageItem click by recording its index, tracking it and starting the login flow through
 * the LoginGate. Invoke returns the new source for kind 0 and Unit otherwise.
 */
package app.paging

import androidx.activity.ComponentActivity
import app.common.LaunchConfig
import app.login2.LoginLauncher
import app.core.trackItemClick
import app.cta.CtaLambda
import app.gate.LoginGate
import app.handlers.CtaHandler
import app.model2.ListSection
import app.model2.PageItem
import app.section.SectionViewModel
import app.ui.StateLambda

/**
 * Paging source factory and item click actions of the mosaic screen, selected by [kind].
 */
internal class DispatchingLambda : () -> Any {
    /**
     * Each constructor sets this to 0, 1 or 2; invoke runs the item-click branch for any value
     * other than 0 or 1.
     */
    private val kind: Int
    /**
     * The fields below are untyped slots, and their meaning depends on kind: target is a view
     * model or a section, argument is the URL, a SectionViewModel or the clicked item.
     */
    private val target: Any
    private val argument: Any?
    private val handler: Any
    /**
     * The total item count for kind 0, and an item index for kinds 1 and 2.
     */
    private val position: Int

    /**
     * This is the factory form: initialItems goes into handler and totalItems into position, and
     * invoke casts them back in that layout.
     */
    constructor(viewModel: SearchViewModel, url: String, initialItems: List<PageItem>, totalItems: Int) {
        kind = 0
        target = viewModel
        argument = url
        handler = initialItems
        position = totalItems
    }

    /**
     * Here position indexes section.items.
     */
    constructor(section: ListSection, position: Int, sectionViewModel: SectionViewModel, ctaHandler: CtaHandler) {
        kind = 1
        target = section
        this.position = position
        argument = sectionViewModel
        handler = ctaHandler
    }

    /**
     * item may be null, and then invoke does nothing.
     */
    constructor(item: PageItem?, viewModel: SearchViewModel, position: Int, loginGate: LoginGate) {
        kind = 2
        argument = item
        target = viewModel
        this.position = position
        handler = loginGate
    }

    /**
     * The cast back to List<PageItem> cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val url = argument as String
                val initialItems = handler as List<PageItem>
                val viewModel = target as SearchViewModel
                // Each call builds a fresh source that serves page 1 from initialItems.
                return MosaicPagingSource(viewModel, url, initialItems, position)
            }
            1 -> {
                val section = target as ListSection
                // Nothing happens when the item has no CTA list or an empty one. Only the first
                // CTA is used.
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
                return Unit
            }
            else -> {
                val item = argument as PageItem?
                if (item?.ctas != null) {
                    val cta = item.ctas!!.firstOrNull()
                    if (cta != null) {
                        val viewModel = target as SearchViewModel
                        // The index is stored before the gate check, so it changes even when the
                        // login flow is already showing.
                        viewModel.selectedIndex.value = position
                        trackItemClick(viewModel.analytics.screen, item)
                        val loginGate = handler as LoginGate
                        val isShowing = loginGate.isShowing
                        // isShowing guards against a second launch. It is set to true here, and
                        // the same state is handed to StateLambda as onDismiss.
                        if (!isShowing.value) {
                            isShowing.value = true
                            val activity = loginGate.activity as ComponentActivity
                            // The premium flag comes from the item and the external flag from its
                            // first CTA.
                            val config = LaunchConfig(4, item.isPremium, cta.isExternal)
                            val onDismiss = StateLambda(isShowing, 16)
                            val navController = loginGate.navController
                            // onResult receives a CtaLambda built on the same CTA and
                            // navController.
                            LoginLauncher.launch(
                                activity,
                                navController,
                                config,
                                onDismiss,
                                onResult = CtaLambda(cta, navController, 2)
                            )
                        }
                    }
                }
                return Unit
            }
        }
    }
}
