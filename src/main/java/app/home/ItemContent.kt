/*
 * Renders one of four bodies chosen by type. Type 0 draws a card for the section item at the given
 * index, type 1 draws a quality option row, and every other type draws an error screen with back
 * and retry callbacks. The three fields change meaning with type. In types 0 and 1 they hold a
 * focus requester, a list and a player view model; in the error bodies they hold a v3.w_2 value, a
 * view model and an id string. Each body builds a new click callback only when the values it
 * captures change, and reuses the stored instance otherwise.
 */
package app.home

import app.actions.OneArgAction
import app.actions.TwoArgAction
import app.catalog.CatalogViewModel
import app.common.CommonActions
import app.content.ContentViewModel
import app.errors.RetryAction
import app.model2.ListSection
import app.playback.time.PlayerViewModel
import app.quality.QualityOption
import app.ui.cards.ItemCards
import app.ui.components.Components
import app.ui.options.OptionRows

/**
 * Shared four-argument composable body; [type] selects the body that runs.
 */
class ItemContent(
    val focusRequester: Any?,
    val data: Any?,
    val viewModel: Any?,
    val type: Int
) : (Any?, Any?, Any?, Any?) -> Any {

    /**
     * Fixes type to 1 and reorders the arguments onto the shared fields.
     */
    constructor(data: List<*>, focusRequester: w0.r_2, viewModel: PlayerViewModel) :
        this(focusRequester, data, viewModel, 1)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (type) {
            0 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as f0.r_2
                var changed = (p4 as Number).toInt()
                // When the caller left the 0x30 bits clear, index is checked here: 32 is set if
                // composer.d(index) is true, else 16.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.d(index)) 32 else 16)
                }
                // The body is skipped only when the masked bits equal 144 and composer.D() is
                // true: changed 0x80 with composer.d false becomes 0x90, which passes the mask,
                // while a value set to 32 never does.
                if ((changed and 0x91) == 144 && composer.D()) {
                    composer.U()
                } else {
                    val modifier = Components.focusableItem(s0.n_2.a, index, focusRequester as w0.r_2, 0, composer, 4)
                    val section = data as ListSection
                    val item = section.items[index]
                    composer.a0(-1746271574)
                    // True when the 0x70 bits equal 32, the value set above when composer.d(index)
                    // returned true, or when composer.h(section) reports a change.
                    val sectionChanged = ((changed and 0x70) == 32) or composer.h(section)
                    val vm = viewModel as PlayerViewModel
                    val invalid = sectionChanged or composer.h(vm)
                    var onClick = composer.O()
                    if (invalid || onClick === f0.m_2.a) {
                        onClick = ClickHandler(section, index, vm, 0)
                        composer.l0(onClick)
                    }
                    val clickAction = onClick as () -> Any?
                    composer.p(false)
                    ItemCards.itemCard(
                        modifier, true, item, data as ListSection, 0, null, null, null,
                        clickAction, composer, 48, 496
                    )
                }
                return Unit
            }

            1 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as f0.r_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 0x30) == 0) changed or (if (composer.d(index)) 32 else 16) else changed
                if ((dirty and 0x91) == 144 && composer.D()) {
                    composer.U()
                } else {
                    // A non-QualityOption element or an index outside data throws here.
                    val option = (data as List<*>)[index] as QualityOption
                    composer.a0(-1976782373)
                    val empty = f0.m_2.a
                    val requester: w0.r_2
                    // A selected option takes the shared focusRequester. Any other option uses the
                    // remembered value or, when the slot holds f0.m_2.a, a requester from
                    // jb.d_2.o(composer).
                    if (option.selected) {
                        requester = focusRequester as w0.r_2
                    } else {
                        composer.a0(1849434622)
                        val remembered = composer.O()
                        requester = (if (remembered === empty) jb.d_2.o(composer) else remembered) as w0.r_2
                        composer.p(false)
                    }
                    composer.p(false)
                    val modifier = androidx.compose.ui.focus.a.b(s0.n_2.a, requester)
                    val selected = option.selected
                    val auto = option.auto
                    val height = option.height
                    // The label id is chosen in order: auto first, then a height of at least 1920,
                    // then at least 1280, else the last id. For example, height 1080 with auto
                    // false takes the last id.
                    val label = i4.f_2.V(
                        if (auto) 2132017827
                        else if (height >= 1920) 2132017828
                        else if (height >= 1280) 2132017830
                        else 2132017829,
                        composer
                    )
                    // Only heights from 0 up to 1279 get an icon: 720 gets one, while 1280 or a
                    // negative height gives null.
                    val icon: Int? = if (height >= 0 && height < 1280) 2131231345 else null
                    composer.a0(-1633490746)
                    val vm = viewModel as PlayerViewModel
                    val invalid = composer.h(vm) or composer.h(option)
                    var onClick = composer.O()
                    if (invalid || onClick === empty) {
                        onClick = TwoArgAction(2, vm, option)
                        composer.l0(onClick)
                    }
                    val clickAction = onClick as () -> Any?
                    var onFocus = q0.u_2.j(composer, false, 1849434622)
                    // onFocus has no key check here, so once stored, the CommonActions(26)
                    // instance is reused on every later pass.
                    if (onFocus === empty) {
                        onFocus = CommonActions(26)
                        composer.l0(onFocus)
                    }
                    val focusAction = onFocus as () -> Any?
                    composer.p(false)
                    OptionRows.optionRow(modifier, selected, label, icon, clickAction, focusAction, composer, 196608, 0)
                }
                return Unit
            }

            2 -> {
                val exception = p1 as Exception
                // In the error bodies focusRequester holds the v3.w_2 value, data holds the view
                // model and viewModel holds the id string passed to the retry action.
                val defaultFocusRequester = p2 as w0.r_2
                val composer = p3 as f0.r_2
                val changed = (p4 as Number).toInt()
                composer.a0(5004770)
                val navController = focusRequester as v3.w_2
                val navChanged = composer.h(navController)
                var onBack = composer.O()
                val empty = f0.m_2.a
                if (navChanged || onBack === empty) {
                    onBack = OneArgAction(3, navController)
                    composer.l0(onBack)
                }
                val backAction = onBack as () -> Any?
                composer.p(false)
                composer.a0(-1633490746)
                val vm = data as ContentViewModel
                val vmChanged = composer.h(vm)
                val id = viewModel as String
                val invalid = vmChanged or composer.f(id)
                var onRetry = composer.O()
                // The retry callback is rebuilt when either the view model or the id changes, so
                // it captures the current pair.
                if (invalid || onRetry === empty) {
                    onRetry = TwoArgAction(11, vm, id)
                    composer.l0(onRetry)
                }
                val retryAction = onRetry as () -> Any?
                composer.p(false)
                // The flag bits are shifted up three places and masked with 0x3f0: changed 0x36
                // becomes 0x1b0, and 0x7f becomes 0x3f0.
                Components.errorScreen(
                    null, exception, defaultFocusRequester, backAction, retryAction, composer,
                    (changed shl 3) and 0x3f0, 1
                )
                return Unit
            }

            else -> {
                // Any type other than 0, 1 or 2 lands here. This body matches type 2 but uses
                // OneArgAction(17), a CatalogViewModel and RetryAction(17, vm, id).
                val exception = p1 as Exception
                val defaultFocusRequester = p2 as w0.r_2
                val composer = p3 as f0.r_2
                val changed = (p4 as Number).toInt()
                composer.a0(5004770)
                val navController = focusRequester as v3.w_2
                val navChanged = composer.h(navController)
                var onBack = composer.O()
                val empty = f0.m_2.a
                if (navChanged || onBack === empty) {
                    onBack = OneArgAction(17, navController)
                    composer.l0(onBack)
                }
                val backAction = onBack as () -> Any?
                composer.p(false)
                composer.a0(-1633490746)
                val vm = data as CatalogViewModel
                val vmChanged = composer.h(vm)
                val id = viewModel as String
                val invalid = vmChanged or composer.f(id)
                var onRetry = composer.O()
                if (invalid || onRetry === empty) {
                    onRetry = RetryAction(17, vm, id)
                    composer.l0(onRetry)
                }
                val retryAction = onRetry as () -> Any?
                composer.p(false)
                Components.errorScreen(
                    null, exception, defaultFocusRequester, backAction, retryAction, composer,
                    (changed shl 3) and 0x3f0, 1
                )
                return Unit
            }
        }
    }
}
