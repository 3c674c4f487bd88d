package app.navigation

import com.velnemex.ethanol.tv.ui.MainActivity

/**
 * Back on the main screen: while the screensaver shows ([screensaverShown]) it is only hidden;
 * otherwise the top page is popped, and on the last page the exit prompt is shown.
 */
class BackPressAction(
    private val activity: MainActivity,
    private val screensaverShown: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (screensaverShown) {
            activity.screensaverViewModel.loadScreensaver(null)
            return
        }
        val navController = activity.navController
        // The start placeholder and the home page stay; popping further would leave no page.
        if (navController.previousBackStackEntry?.destination?.route != MainActivity.START_ROUTE &&
            navController.previousBackStackEntry != null
        ) {
            navController.popBackStack()
        } else {
            activity.exitPromptState.value = true
        }
    }
}
