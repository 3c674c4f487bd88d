package app.blockage

import android.content.Context
import app.account.ToastViewModel
import app.carousel2.ToastType
import app.login2.LoginLauncher
import app.nav.w_2
import com.velnemex.ethanol.tv.R

/**
 * Does nothing when showError is false.
 */
suspend fun ShowSnackbarOnceAlt(showError: Boolean, snackbarHostState: ToastViewModel, context: Context, navController: w_2) {
    if (showError) {
        snackbarHostState.showToast(context.getString(R.string.enter_email_password), ToastType.DEFAULT, null)
        navController.c()
        LoginLauncher.pendingAction?.invoke()
        // The action is cleared after it runs so it fires at most once. If invoke throws, it stays
        // set.
        LoginLauncher.pendingAction = null
    }
}
