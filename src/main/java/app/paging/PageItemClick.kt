package app.paging

import androidx.activity.ComponentActivity
import app.actions.CtaNavigateAction
import app.core.trackItemClick
import app.login2.ContentRestrictions
import app.login2.LoginLauncher
import app.model2.PageItem
import app.search.ScreenDependencies

/**
 * Click on the mosaic item at [position] (moved out of DispatchingLambda, where it was kind 2): the
 * item becomes the selection and the analytics learn of the click, then its first call to action
 * opens through the login checks.
 */
class PageItemClick(
    private val item: PageItem?,
    private val viewModel: SearchViewModel,
    private val position: Int,
    private val loginGate: ScreenDependencies,
) : () -> Unit {
    override fun invoke() {
        if (item?.cta != null) {
            val cta = item.cta.firstOrNull()
            if (cta != null) {
                // The selection is updated even when the login flow is already showing.
                viewModel.selectedIndex.value = position
                trackItemClick(viewModel.appContainer.actionHistory, item)
                val isShowing = loginGate.callbacks
                // isShowing is set before launching, so repeated clicks open the login
                // flow only once. The same state is handed to the onDismiss callback.
                if (!isShowing.value) {
                    isShowing.value = true
                    val activity = loginGate.activity as ComponentActivity
                    val config = ContentRestrictions(4, item.parentalLocked, cta.authLocked)
                    val onDismiss = { isShowing.value = false }
                    val navController = loginGate.navigator
                    LoginLauncher.launch(
                        activity,
                        navController,
                        config,
                        onDismiss,
                        onResult = CtaNavigateAction(cta, navController, 2)
                    )
                }
            }
        }
    }
}
