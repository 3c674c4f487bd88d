/*
 * Performs the same steps as ShowSnackbarOnce: when showError is true, it shows the
 * enter_email_password toast, pops the back stack, and then invokes and clears the pending login
 * action.
 */
package app.blockage

import android.content.Context
import app.account.ToastViewModel
import app.carousel2.ToastType
import app.login2.LoginLauncher
import androidx.navigation.NavHostController
import com.velnemex.ethanol.tv.R

suspend fun ShowSnackbarOnceAlt(showError: Boolean, snackbarHostState: ToastViewModel, context: Context, navController: NavHostController) {
    if (showError) {
        snackbarHostState.showToast(context.getString(R.string.enter_email_password), ToastType.DEFAULT, null)
        navController.popBackStack()
        LoginLauncher.pendingAction?.invoke()
        // The pending action is cleared only after invoke returns, so an action that throws stays
        // stored.
        LoginLauncher.pendingAction = null
    }
}
