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
     * The meaning of each argument depends on id: p2 is the focus requester or an index, p3 is
     * always the composer and p4 the packed flags. A caller passing other types for the chosen id
     * gets a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (this.id) {
            // Cases 0, 1 and 5 share one shape. first must be the navigation controller and second
            // the object the retry callback acts on; only the action ids and second's type differ.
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
                // A new callback is built only when changed is true or the slot still holds empty.
                // Otherwise the stored instance is reused across recompositions.
                val shouldUpdate = changed || nextSlot == empty
                if (shouldUpdate) {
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
                    nextSlot2 = PlayerAction(playerViewModel, 0)
                    composer.l0(nextSlot2)
                }
                val onRetry = nextSlot2 as () -> Unit
                composer.p(false)
                // For intValue 0x12 the shift gives 0x90, which the mask keeps; bits shifted above
                // 0x3f0 are dropped.
                PlayerUtils.showErrorWithRetry(null, error, focusRequester, onBack, onRetry, composer, (intValue shl 3) and 0x3f0, 1)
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
                    nextSlot2 = ActionRunner(accountViewModel, 1)
                    composer.l0(nextSlot2)
                }
                val onRetry = nextSlot2 as () -> Unit
                composer.p(false)
                PlayerUtils.showErrorWithRetry(null, exception, focusRequester, onBack, onRetry, composer, (intValue shl 3) and 0x3f0, 1)
            }
            else -> {
                val itemScope = p1 as G.i_2
                val index = (p2 as Number).toInt()
                val composer = p3 as f0.r_2
                val intValue = (p4 as Number).toInt()
                var flags: Int
                // Bits 0x06 carry itemScope's state and bits 0x30 the index's. Each is computed
                // only when the caller left it zero.
                if ((intValue and 6) == 0) {
                    flags = (if (composer.f(itemScope)) 4 else 2) or intValue
                } else {
                    flags = intValue
                }
                if ((intValue and 0x30) == 0) {
                    flags = flags or if (composer.d(index)) 32 else 16
                }
                // 146 is 0x92. Skipping needs bits 0x80, 0x10 and 0x02 set, bit 0x01 clear, and
                // composer.D() true.
                if ((flags and 0x93) == 146 && composer.D()) {
                    composer.U()
                } else {
                    // Only the bits under mask 0x7e reach the call, so flags 0x93 are passed on as
                    // 0x12.
                    val value = (second as C3.c_2).b(index)
                    (first as n0.b_2).p(itemScope, index, value, composer, flags and 0x7e)
                }
            }
        }
        return Unit
    }
}
