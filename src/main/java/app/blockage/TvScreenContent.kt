/*
 * Builds the content that PageRoutes kinds 1 and 2 pass as the eighth StateContent argument:
 * InfoScreen for kind 0 and AccountScreen for any other kind. Both branches first fill the 0x30
 * bits from composer.f(focusedRequester). They take the composer.U() path only when the 0x91 bits
 * equal 0x90 and composer.D() is true.
 */
package app.blockage

import androidx.compose.foundation.layout.s_2
import app.account.AccountViewModel
import app.ui.screen.AccountScreen
import app.util4.AppUtils
import w0.r_2

class TvScreenContent(val screenState: AccountViewModel, val kind: Int) : ug.o_2 {
    override fun k(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as s_2
                val focusedRequester = p2 as r_2
                val composer = p3 as f0.r_2
                var changed = (p4 as Number).toInt()
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.f(focusedRequester)) 0x20 else 0x10
                }
                if ((changed and 0x91) == 0x90 && composer.D()) {
                    composer.U()
                } else {
                    // For example, changed 0x20 becomes 0x20 shr 3 = 0x4, and 0x4 and 0xe stays
                    // 0x4.
                    AppUtils.InfoScreen(focusedRequester, composer, changed shr 3 and 0xe)
                    // Cancel any running pairing job.
                    screenState.pairingJob?.a(null)
                    // pairingJob is cleared after InfoScreen on every pass through this branch,
                    // not just the first.
                    screenState.pairingJob = null
                }
                Unit
            }

            else -> {
                p1 as s_2
                val focusedRequester = p2 as r_2
                val composer = p3 as f0.r_2
                var changed = (p4 as Number).toInt()
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.f(focusedRequester)) 0x20 else 0x10
                }
                if ((changed and 0x91) == 0x90 && composer.D()) {
                    composer.U()
                } else {
                    // For example, changed 0x20 passes 0x20 and 0x70 or 8 = 0x28 to AccountScreen.
                    AccountScreen(screenState, focusedRequester, composer, changed and 0x70 or 8)
                }
                Unit
            }
        }
    }
}
