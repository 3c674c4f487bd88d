/*
 * Handles the main menu's callbacks, selected by kind. Kind 0 receives the screensaver switch's
 * new value, clears state and writes the value on the IO dispatcher through the screensaver view
 * model. Any other kind receives a clicked menu item and records it as the selected page. It then
 * logs the item's route and either navigates straight to it or runs the login flow first, reaching
 * the route with fromMenu=true once that flow calls back.
 */
package app.startup

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions
import app.account.ToggleSettingCoroutine
import app.login2.ContentRestrictions
import app.login2.LoginLauncher
import app.model2.ItemWithMap
import app.nav.HostController
import app.util5.LayoutHelper
import app.util5.LayoutHelper.Companion.uriToRoute
import com.velnemex.ethanol.tv.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuActionHandler(
    private val activity: MainActivity,
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val newState = value as Boolean
                // state is cleared before the write is launched, whatever the new value is.
                state.value = false
                val vm = activity.screensaverViewModel
                vm.viewModelScope.launch(Dispatchers.IO) {
                    ToggleSettingCoroutine(vm, newState)()
                }
            }
            else -> {
                val item = value as ItemWithMap
                val url = item.endpoint
                val itemId = item.pageName
                activity.navigationViewModel.url.value = itemId
                activity.navigationViewModel.selectedUrl.value = itemId
                // The route is resolved here only for the log line. A failure is caught and its
                // text is logged instead, while the navigation below resolves the route again
                // without a catch.
                val routeStr: Any = try {
                    uriToRoute(url.buildUpon().appendQueryParameter("fromMenu", "true").build())
                } catch (e: Exception) {
                    e.toString()
                }
                Log.d(activity.TAG, "onClickMenuItem: $url -> $routeStr", null)
                // The click goes to the trackers with the item's analytics.
                activity.appContainer.actionHistory.record(item)
                // An entry that needs no sign-in is opened at once.
                if (!item.authent) {
                    // popUpTo(0) clears the whole back stack, so the opened page becomes the only
                    // entry.
                    activity.navController.navigate(uriToRoute(url).path, navOptions { popUpTo(0) })
                } else {
                    // The cheat-code host only toggles state and returns, so no login flow starts
                    // and nothing is navigated.
                    if (url.host == "cheat-code") {
                        state.value = !state.value
                        return
                    }
                    // Trim the back stack down to at most two entries before starting the login flow
                    while (activity.navController.currentBackStack.value.size > 2) {
                        activity.navController.popBackStack()
                    }
                    LoginLauncher.launchLoginFlow(
                        activity = activity,
                        navController = activity.navController,
                        contentRestrictions = ContentRestrictions(5, false, item.authent),
                        // Run once the checks are done (app.tv.screen.ActionDispatcher selector 22).
                        onBack = {
                            val modified = url.buildUpon().appendQueryParameter("fromMenu", "true").build()
                            LayoutHelper.navigateSafely(activity.navController, uriToRoute(modified).path)
                        },
                    )
                }
            }
        }
    }
}
