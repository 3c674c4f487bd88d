/*
 * Bundles several unrelated callbacks into one Function1, with kind choosing the branch. The two
 * captured values view and originalColor, together with arg, are cast to whatever types that
 * branch expects, so a mismatch throws ClassCastException. The branches navigate a back stack
 * entry, build HomeAction values, load a login page once and start pairing, update an edit or
 * reset a flag based on a focus state, and dispatch an indexed item.
 */
package app.nav

import androidx.navigation.compose.ComposeNavigator
import C3.ItemProvider
import Dd.HomeAction
import f0.MutableState
import h2.LifecycleResumePauseEffectScope
import java.util.UUID
import Jd.Page
import app.account.AccountViewModel
import app.account.ViewModelBundle
import app.blockage.CloseAction
import Y0.LambdaDispatcher
import app.viewmodel.LoginViewModel

/**
 * kind must match the types stored in view and originalColor, since each branch casts them
 * differently.
 */
class NavActionFunction(val kind: Int, val view: Any?, val originalColor: Any?) :
    Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Navigates to the entry's destination and maps the result back to a back stack entry.
                val backStackEntry = arg as NavBackStackEntry
                val destination: NavDestination? = backStackEntry.destination
                // An entry without a destination, or a navigator that returns null, makes this
                // branch return null.
                if (destination != null) {
                    val impl = backStackEntry.h
                    val bundle = impl.a()
                    @Suppress("UNCHECKED_CAST")
                    val navigator = view as Navigator<NavDestination>
                    val navigated = navigator.navigate(destination, bundle, originalColor as NavOptions?, null)
                    if (navigated != null) {
                        // Navigating to the same destination reuses the existing entry. Any other
                        // destination gets a new entry whose arguments have that destination's
                        // defaults merged in.
                        if (navigated == destination) {
                            return backStackEntry
                        }
                        return navigator.state.createBackStackEntry(navigated, navigated.addInDefaultArgs(impl.a()))
                    }
                }
                null
            }

            1 -> {
                HomeAction(15, view as UUID?, originalColor as ViewModelBundle?)
            }

            2 -> {
                HomeAction(17, view as f0.W0_2?, originalColor as ComposeNavigator?)
            }

            3 -> {
                (view as NavController).f(originalColor as androidx.lifecycle.B?)
                x3.w_2()
            }

            4 -> {
                val scope = arg as LifecycleResumePauseEffectScope
                val loginViewModel = view as LoginViewModel
                // pageLoaded is set only once a page exists, so a null page leaves the flag false
                // and the next invocation tries again. This loads the page at most once per view
                // model.
                if (!loginViewModel.pageLoaded) {
                    val page = loginViewModel.pageState.value as Page?
                    if (page != null) {
                        loginViewModel.pageLoaded = true
                        loginViewModel.appContainer.repository.load(page)
                    }
                }
                val accountViewModel = originalColor as AccountViewModel
                // Pairing starts on every invocation, whether or not a page was loaded.
                accountViewModel.startPairing()
                CloseAction(scope, accountViewModel, loginViewModel)
            }

            5 -> {
                val focusState = arg as w0.x_2
                // When b() is false, only the boolean state is reset. Otherwise the edit is
                // applied and then finished.
                if (!(focusState as w0.y_2).b()) {
                    @Suppress("UNCHECKED_CAST")
                    (originalColor as MutableState<Boolean>).value = false
                } else {
                    // Edits the state and always finishes the edit, even on failure.
                    val state = view as U.h_2
                    val edit = state.f()
                    try {
                        U.l_2.c(edit)
                        state.b(edit)
                    } finally {
                        state.e(false)
                    }
                }
                Unit
            }

            else -> {
                // arg is the index used both to fetch the item and to pass to the dispatcher
                // together with that item.
                val index = arg as Int
                val item = (originalColor as ItemProvider).getItem(index)
                (view as LambdaDispatcher).invoke(index, item)
            }
        }
    }
}
