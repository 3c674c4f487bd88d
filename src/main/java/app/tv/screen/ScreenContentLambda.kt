/*
 * Renders one of seven composable pieces, chosen by id. Ids 0, 1 and 5 show an error with retry, 2
 * the search screen, 3 the settings list plus a search field, 4 one settings section item, and any
 * other id one element of an indexed list. The captured objects first and second change type with
 * the id and are cast where they are used, so a mismatch throws ClassCastException. Each error
 * branch caches a back lambda over the nav controller and a retry lambda over the second object,
 * then hands both to showErrorWithRetry. Every lambda is rebuilt only when h on its inputs reports
 * a change or its slot is empty.
 */
package app.tv.screen

import app.account.AccountViewModel
import app.account.ActionRunner
import app.account.PreviewViewModel
import app.dispatch.DispatchingAction
import app.dispatch.DispatchingLambda
import app.model2.SettingsSection
import app.model2.SettingsSectionItem
import app.nav.HostController
import app.playback.time.PlayerViewModel
import settings.SettingsViewModel
import app.settings.ui.SettingsComponentsKt
import app.search.ScreenDependencies
import app.ui.search.SearchUiKt
import app.util5.PlayerUtils
import app.util5.SettingsUi

/**
 * Composable content lambdas for the error, search, settings and paged list screens,
 * selected by [id].
 */
class ScreenContentLambda(val id: Int, val first: Any?, val second: Any?) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * p1 carries the error or the item scope where used, p2 a focus requester or an index, p3 the
     * composer and p4 the flag word. The result is always Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (this.id) {
            0 -> {
                val error = p1 as Exception
                val focusRequester = p2 as w0.r_2
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                composer.a0(5004770)
                val navController = first as v3.w_2
                val changed = composer.h(navController)
                var nextSlot = composer.O()
                val empty = f0.m_2.a
                val shouldUpdate = changed || nextSlot == empty
                if (shouldUpdate) {
                    // Selector 1 belongs to the player error; ids 1 and 5 use selectors 2 and 8 on
                    // the same kind of nav controller.
                    nextSlot = NavigationAction(1, navController)
                    composer.l0(nextSlot)
                }
                val onBack = nextSlot as () -> Unit
                composer.p(false)
                composer.a0(5004770)
                val playerViewModel = second as PlayerViewModel
                val changed2 = composer.h(playerViewModel)
                var nextSlot2 = composer.O()
                val shouldUpdate2 = changed2 || nextSlot2 == empty
                if (shouldUpdate2) {
                    // Retry goes through PlayerAction 0 on the same PlayerViewModel that
                    // NavGraphLambda uses for the player screen.
                    nextSlot2 = PlayerAction(playerViewModel, 0)
                    composer.l0(nextSlot2)
                }
                val onRetry = nextSlot2 as () -> Unit
                composer.p(false)
                // The flags are shifted left by three and masked with 0x3f0; for example, p4 0x12
                // gives 0x90.
                PlayerUtils.showErrorWithRetry(null, error, focusRequester, onBack, onRetry, composer, (intValue shl 3) and 0x3f0, 1)
            }
            1 -> {
                val exception = p1 as Exception
                val focusRequester = p2 as w0.r_2
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                composer.a0(5004770)
                val navController = first as v3.w_2
                val changed = composer.h(navController)
                var nextSlot = composer.O()
                val empty = f0.m_2.a
                val shouldUpdate = changed || nextSlot == empty
                if (shouldUpdate) {
                    nextSlot = NavigationAction(2, navController)
                    composer.l0(nextSlot)
                }
                val onBack = nextSlot as () -> Unit
                composer.p(false)
                composer.a0(5004770)
                val hostController = second as HostController
                val changed2 = composer.h(hostController)
                var nextSlot2 = composer.O()
                val shouldUpdate2 = changed2 || nextSlot2 == empty
                if (shouldUpdate2) {
                    // Retry dispatches selector 15 on the HostController held in second.
                    nextSlot2 = DispatchingAction(15, hostController)
                    composer.l0(nextSlot2)
                }
                val onRetry = nextSlot2 as () -> Unit
                composer.p(false)
                PlayerUtils.showErrorWithRetry(null, exception, focusRequester, onBack, onRetry, composer, (intValue shl 3) and 0x3f0, 1)
            }
            2 -> {
                val focusRequester = p2 as w0.r_2
                val composer = p3 as f0.r_2
                var intValue = (p4 as Number).toInt()
                // Records whether the focus requester changed so the group can be skipped when nothing did.
                if ((intValue and 0x30) == 0) {
                    intValue = intValue or if (composer.f(focusRequester)) 32 else 16
                }
                if ((intValue and 0x91) == 144 && composer.D()) {
                    composer.U()
                } else {
                    // Keeps bits 0xe of intValue shr 3 and adds 0x30. For example, intValue 0x20
                    // gives (4 and 0xe) or 0x30 = 0x34, and 0x10 gives 0x32.
                    val flags = ((intValue shr 3) and 0xe) or 0x30
                    SearchUiKt.renderSearchScreen(focusRequester, first as ScreenDependencies, second as HostController, composer, flags)
                }
            }
            3 -> {
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                // No input is checked for change here, so only bits 0x81 decide the skip: 0x80
                // alone, with D() true, skips.
                if ((intValue and 0x81) == 128 && composer.D()) {
                    composer.U()
                } else {
                    composer.a0(-1633490746)
                    val settingsViewModel = first as SettingsViewModel
                    val changed = composer.h(settingsViewModel)
                    val previewViewModel = second as PreviewViewModel
                    val changed2 = changed or composer.h(previewViewModel)
                    var nextSlot = composer.O()
                    if (changed2 || nextSlot == f0.m_2.a) {
                        // onSelect captures both view models and is rebuilt when either one
                        // reports a change.
                        nextSlot = DispatchingLambda(22, settingsViewModel, previewViewModel)
                        composer.l0(nextSlot)
                    }
                    val onSelect = nextSlot as (Any?) -> Unit
                    composer.p(false)
                    SettingsUi.SettingsList(null, onSelect, composer, 6)
                    // The search field follows the list in the same pass and uses only the
                    // settings view model.
                    SettingsComponentsKt.renderSearchField(settingsViewModel, composer, 0)
                }
            }
            4 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                // The Int index is checked with d. intValue 0 becomes 32 or 16, and a value that
                // already has a 0x30 bit set is kept as it is.
                val flags = if ((intValue and 0x30) == 0) intValue or (if (composer.d(index)) 32 else 16) else intValue
                if ((flags and 0x91) == 144 && composer.D()) {
                    composer.U()
                } else {
                    // The cast throws when the element at index is not a SettingsSectionItem.
                    val item = (first as SettingsSection).items[index] as SettingsSectionItem
                    val fillModifier = androidx.compose.foundation.layout.b0_2.a
                    composer.a0(-1633490746)
                    val changed = composer.h(item)
                    var nextSlot = composer.O()
                    val empty = f0.m_2.a
                    val focusedItem = second as f0.a0_2
                    if (changed || nextSlot == empty) {
                        // Only h(item) is checked, not the holder, so a new holder paired with the
                        // same item keeps the old lambda.
                        nextSlot = DispatchingLambda(25, item, focusedItem)
                        composer.l0(nextSlot)
                    }
                    val onFocusChanged = nextSlot as (Any?) -> Unit
                    composer.p(false)
                    val modifier = androidx.compose.ui.focus.a.d(fillModifier, onFocusChanged)
                    composer.a0(-1633490746)
                    val changed2 = composer.h(item)
                    var nextSlot2 = composer.O()
                    if (changed2 || nextSlot2 == empty) {
                        nextSlot2 = ActionDispatcher(12, item, focusedItem)
                        composer.l0(nextSlot2)
                    }
                    val onClick = nextSlot2 as () -> Unit
                    composer.p(false)
                    // The fourth argument uses equals, so it is true for an item equal to the
                    // holder's value even when it is a different instance.
                    SettingsComponentsKt.placeholder(modifier, item, onClick, item == focusedItem.value, composer, 0)
                }
            }
            5 -> {
                val exception = p1 as Exception
                val focusRequester = p2 as w0.r_2
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                composer.a0(5004770)
                val navController = first as v3.w_2
                val changed = composer.h(navController)
                var nextSlot = composer.O()
                val empty = f0.m_2.a
                val shouldUpdate = changed || nextSlot == empty
                if (shouldUpdate) {
                    // Selector 8 serves the account error's back action.
                    nextSlot = NavigationAction(8, navController)
                    composer.l0(nextSlot)
                }
                val onBack = nextSlot as () -> Unit
                composer.p(false)
                composer.a0(5004770)
                val accountViewModel = second as AccountViewModel
                val changed2 = composer.h(accountViewModel)
                var nextSlot2 = composer.O()
                val shouldUpdate2 = changed2 || nextSlot2 == empty
                if (shouldUpdate2) {
                    // Retry runs ActionRunner 1 on the AccountViewModel.
                    nextSlot2 = ActionRunner(accountViewModel, 1)
                    composer.l0(nextSlot2)
                }
                val onRetry = nextSlot2 as () -> Unit
                composer.p(false)
                PlayerUtils.showErrorWithRetry(null, exception, focusRequester, onBack, onRetry, composer, (intValue shl 3) and 0x3f0, 1)
            }
            else -> {
                // Default branch: first holds the item lambda and second the source that values
                // are read from by index.
                val itemScope = p1 as G.i_2
                val index = (p2 as Number).toInt()
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                var flags: Int
                // Bits 6 and bits 0x30 are filled separately: the scope gives 4 or 2, and the
                // index gives 32 or 16. With intValue 0, a changed scope and an unchanged index
                // give 4 or 16 = 20.
                if ((intValue and 6) == 0) {
                    flags = (if (composer.f(itemScope)) 4 else 2) or intValue
                } else {
                    flags = intValue
                }
                if ((intValue and 0x30) == 0) {
                    flags = flags or if (composer.d(index)) 32 else 16
                }
                // The skip needs bits 0x93 to equal exactly 146 (0x80, 0x10, 0x02). The 20 from
                // above gives 0x10, so the item is drawn.
                if ((flags and 0x93) == 146 && composer.D()) {
                    composer.U()
                } else {
                    // b(index) on second supplies the value, which p on first receives together
                    // with the scope and the index, forwarding only bits 0x7e.
                    val value = (second as C3.c_2).b(index)
                    (first as n0.b_2).p(itemScope, index, value, composer, flags and 0x7e)
                }
            }
        }
        return Unit
    }
}
