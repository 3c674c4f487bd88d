/*
 * Supplies the composable content for navigation routes, chosen by kind. Each kind reads
 * accountViewModel from the LOADER local and the nav controller from LocalNavController, then
 * renders UiUtils.StateContent titled "Page" over accountViewModel.events. Kind 0 also resolves a
 * LoginViewModel through the ViewModelStoreOwner, decodes the "endpoint" route argument and starts
 * a load effect keyed on both, then passes a remembered observer to ObserveLifecycle. Each
 * remembered value sits between a0 and p(false) and is stored with l0 when its inputs report a
 * change or O() returns the empty object.
 */
package app.blockage

import androidx.lifecycle.d0_2
import app.account.LOADER
import app.account.ViewModelBundle
import app.login2.LocalNavController
import app.nav.NavActionFunction
import app.tv.screen.ScreenContentLambda
import app.util5.CommonHelpers
import app.util5.UiUtils
import app.viewmodel.EmitEventLambda
import app.viewmodel.LoadDataLambda
import app.viewmodel.LoginViewModel
import java.net.URLDecoder
import u.l_2
import app.nav.i_2
import app.nav.w_2

class PageRoutes(val kind: Int) : ug.o_2 {
    override fun k(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> {
            p1 as l_2
            val backStackEntry = p2 as i_2
            val composer = p3 as f0.r_2
            (p4 as Number).toInt()
            val accountViewModel = (composer.j(LOADER) as ViewModelBundle).accountViewModel
            val navController = composer.j(LocalNavController) as w_2
            // A null owner stops composition here with IllegalStateException, so the view model is
            // never created without an owner.
            val owner = k2.a.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val koinScope = K6.a.l(owner, composer)
            // Owners of type androidx.lifecycle.o_2 supply their own
            // defaultViewModelCreationExtras; any other owner falls back to j2.a.b.
            val extras = if (owner is androidx.lifecycle.o_2) owner.defaultViewModelCreationExtras else j2.a.b
            val loginViewModel = fi.d_2.w(LoginViewModel::class, owner, null, koinScope, extras, composer) as LoginViewModel
            // The !! makes a missing arguments bundle or a missing "endpoint" key throw
            // NullPointerException.
            val endpointEncoded = backStackEntry.h.a()?.getString("endpoint")!!
            // Decoding follows form encoding, so "a%2Fb+c" becomes "a/b c". A malformed escape
            // makes URLDecoder throw IllegalArgumentException.
            val endpoint = URLDecoder.decode(endpointEncoded, "utf-8")
            // Remembered load effect, recreated when the view model or endpoint changes
            composer.a0(-1633490746)
            // Non-short-circuit or runs both h and f on every pass, so neither check is skipped.
            // The effect lambda is rebuilt if either returns true.
            val effectChanged = composer.h(loginViewModel) or composer.f(endpoint)
            var effect = composer.O()
            val empty = f0.m_2.a
            if (effectChanged || effect === empty) {
                val loadEffect: suspend Nh.y_2.() -> Unit = {
                    if (!loginViewModel.loadStarted) {
                        loginViewModel.job?.a(null)
                        loginViewModel.job =
                            Nh.A_2.y(d0_2.h(loginViewModel), Uh.d_2.c, null,
                                LoadDataLambda(loginViewModel, endpoint, null), 2)
                    } else {
                        Nh.A_2.y(d0_2.h(loginViewModel), null, null,
                            EmitEventLambda(loginViewModel, null), 3)
                    }
                }
                effect = loadEffect
                composer.l0(effect)
            }
            val launchedEffect = effect as suspend Nh.y_2.() -> Unit
            composer.p(false)
            // Unit is the key here, so the effect passed in changes only when the loginViewModel
            // or endpoint checks above rebuild it.
            f0.b_2.f(composer, Unit, launchedEffect)
            val screenContent = n0.g_2.d(
                -1351501812,
                ScreenContentLambda(5, navController, accountViewModel),
                composer,
                )
            val errorContent = n0.g_2.d(
                1083021110,
                ErrorContent(0, navController),
                composer,
                )
            // Kind 0 puts ScreenContentLambda in the sixth argument and ErrorContent(0), which
            // casts its first input to s_2, in the eighth. Kinds 1 and 2 instead put an
            // ErrorContent that casts to Exception sixth and TvScreenContent, which casts to s_2,
            // eighth. The slots must match these casts.
            UiUtils.StateContent(false,
                "Page",
                accountViewModel.events,
                null,
                0L,
                screenContent,
                900000L,
                errorContent,
                composer,
                14352438,
                24)
            composer.a0(-1633490746)
            // Both view models are compared on every pass, and a change in either rebuilds
            // NavActionFunction(4, ...) before it reaches ObserveLifecycle.
            val observerChanged = composer.h(loginViewModel) or composer.h(accountViewModel)
            var observer = composer.O()
            if (observerChanged || observer === empty) {
                observer = NavActionFunction(4, loginViewModel, accountViewModel)
                composer.l0(observer)
            }
            val onEvent = observer as Function1<Any?, Any?>
            composer.p(false)
            CommonHelpers.ObserveLifecycle(null,
                onEvent,
                composer,
                6)
            Unit
        }

        // Kind 1 skips the LoginViewModel and the effect. It pairs ErrorContent(1), which retries
        // through NavLambda(9), with TvScreenContent kind 0, which calls AppUtils.InfoScreen and
        // clears pairingJob.
        1 -> {
            p1 as l_2
            p2 as i_2
            val composer = p3 as f0.r_2
            (p4 as Number).toInt()
            val accountViewModel = (composer.j(LOADER) as ViewModelBundle).accountViewModel
            val navController = composer.j(LocalNavController) as w_2
            val errorContent = n0.g_2.d(
                -331645259,
                ErrorContent(1, navController),
                composer,
                )
            val screenContent = n0.g_2.d(
                -1512293537,
                TvScreenContent(accountViewModel, 0),
                composer,
                )
            UiUtils.StateContent(false,
                "Page",
                accountViewModel.events,
                null,
                0L,
                errorContent,
                900000L,
                screenContent,
                composer,
                14352438,
                24)
            Unit
        }

        else -> {
            // Any kind other than 0 or 1 lands here and uses ErrorContent(2) with NavLambda(10),
            // plus TvScreenContent kind 1, which calls AccountScreen.
            p1 as l_2
            p2 as i_2
            val composer = p3 as f0.r_2
            (p4 as Number).toInt()
            val accountViewModel = (composer.j(LOADER) as ViewModelBundle).accountViewModel
            val navController = composer.j(LocalNavController) as w_2
            val errorContent = n0.g_2.d(
                -1299606188,
                ErrorContent(2, navController),
                composer,
                )
            val screenContent = n0.g_2.d(
                1814712830,
                TvScreenContent(accountViewModel, 1),
                composer,
                )
            UiUtils.StateContent(false,
                "Page",
                accountViewModel.events,
                null,
                0L,
                errorContent,
                900000L,
                screenContent,
                composer,
                14352438,
                24)
            Unit
        }
    }
}
