/*
 * Builds composable content that PageRoutes hands to UiUtils.StateContent, chosen by kind. Kind 0
 * passes the focus requester and navController on to LoginScreen, unless the 0x91 bit test and
 * composer.D() lead to composer.U() instead. Kinds 1 and 2 cast their first input to an Exception
 * and pass it to PlayerUtils.showErrorWithRetry. Along with it go a retry lambda built around
 * navController and a back lambda, both stored with l0 and read back through O(). Kinds 1 and 2
 * differ only in the NavLambda kind, 9 or 10.
 */
package app.blockage

import androidx.compose.foundation.layout.s_2
import app.callbacks.CallbackLambda
import app.tv.screen.NavLambda
import app.util4.LoginScreen
import app.util5.PlayerUtils
import app.nav.w_2
import w0.r_2

class ErrorContent(val kind: Int, val navController: w_2) : ug.o_2 {
    override fun k(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
        0 -> {
            p1 as s_2
            val focusedRequester = p2 as r_2
            val composer = p3 as f0.r_2
            val changed = (p4 as Number).toInt()
            var effectiveChanged = changed
            // When the caller set neither 0x30 bit, one is derived from
            // composer.f(focusedRequester): 0x20 if it returns true, otherwise 0x10. For example,
            // changed 0 becomes 0x20 or 0x10, and the 0x91 test then cannot equal 0x90 because bit
            // 0x80 is clear, so LoginScreen is called.
            if ((effectiveChanged and 0x30) == 0) {
                effectiveChanged = effectiveChanged or
                        if (composer.f(focusedRequester)) 0x20 else 0x10
            }
            // Skip when the composer allows it and no input changed
            if ((effectiveChanged and 0x91) == 0x90 && composer.D()) {
                composer.U()
            } else {
                // Call LoginScreen with the provided navController.
                LoginScreen(navController, focusedRequester, composer, effectiveChanged and 0x70)
            }
            Unit
        }

        1 -> {
            val error = p1 as Exception
            val focusedRequester = p2 as r_2
            val composer = p3 as f0.r_2
            val changed = (p4 as Number).toInt()

            composer.a0(5004770)
            val navChanged = composer.h(navController)
            var onRetry = composer.O()
            val empty = f0.m_2.a
            // A new NavLambda(9) is built and stored with l0 only when h(navController) returns
            // true or O() yields the same object as empty. Otherwise the stored retry lambda is
            // reused.
            if (navChanged || onRetry === empty) {
                onRetry = NavLambda(9, navController)
                composer.l0(onRetry)
            }
            val retryAction = onRetry as ug.a
            // The back lambda captures nothing, so it is rebuilt only when q0.u_2.j returns the
            // empty object, never because navController changed.
            var pushBackStack = q0.u_2.j(composer, false, 1849434622)
            if (pushBackStack === empty) {
                pushBackStack = CallbackLambda(26)
                composer.l0(pushBackStack)
            }
            val backAction = pushBackStack as ug.a
            composer.p(false)
            // For example, changed 0x06 shifts to 0x30, which keeps 0x30 under the 0x70 mask and
            // gives 0 under the 0x380 mask, so 0x6030 is passed. The 0x6000 bits are always set.
            val effectiveChanged = changed shl 3 and 0x70 or 0x6000 or
                    (changed shl 3 and 0x380)
            PlayerUtils.showErrorWithRetry(null, error, focusedRequester,
                retryAction, backAction, composer, effectiveChanged, 1)
            Unit
        }

        else -> {
            val error = p1 as Exception
            val focusedRequester = p2 as r_2
            val composer = p3 as f0.r_2
            val changed = (p4 as Number).toInt()

            composer.a0(5004770)
            val navChanged = composer.h(navController)
            var onRetry = composer.O()
            val empty = f0.m_2.a
            if (navChanged || onRetry === empty) {
                onRetry = NavLambda(10, navController)
                composer.l0(onRetry)
            }
            val retryAction = onRetry as ug.a
            var pushBackStack = q0.u_2.j(composer, false, 1849434622)
            if (pushBackStack === empty) {
                pushBackStack = CallbackLambda(26)
                composer.l0(pushBackStack)
            }
            val backAction = pushBackStack as ug.a
            composer.p(false)
            val effectiveChanged = changed shl 3 and 0x70 or 0x6000 or
                    (changed shl 3 and 0x380)
            PlayerUtils.showErrorWithRetry(null, error, focusedRequester,
                retryAction, backAction, composer, effectiveChanged, 1)
            Unit
        }
    }
    }
}
