package app.login2

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginRoute(
    state: ContentRestrictions,
    activity: ComponentActivity,
    navController: NavHostController,
    onEnter: () -> Unit,
    onExit: () -> Unit,
    onSuccess: (() -> Unit)?,
    onBack: () -> Unit
) {
    // The mutex is shared with LoginLauncher, so only one routing runs at a time; a call made
    // while one is running returns without running any callback.
    val mutex = LoginLauncher.mutex
    // Ignore l'appel si une vérification est déjà en cours
    if (!mutex.tryLock()) return
    try {
        if (state.authCheck) {
            // onExit becomes the dialog's "se connecter" callback, once the sign-in page opens; the
            // action is kept for after the sign-in.
            val shouldShowLogin = LoginLauncher.shouldShowLogin(activity, navController) {
                LoginLauncher.pendingAction = onBack
                LoginLauncher.openSignIn(activity, navController)
                onExit()
            }
            if (shouldShowLogin) {
                withContext(Dispatchers.Main) {
                    onSuccess?.invoke()
                    onEnter()
                }
                // Once the dialog is shown, the parental and geo checks are skipped.
                return
            }
        }
        if (state.parentalCheck) {
            // The parental popup: onExit when it is closed, onEnter once it is shown.
            withContext(Dispatchers.Main) {
                BlockageDialogLauncher(activity, navController, onExit, onEnter)()
            }
        } else if (state.geoBlocked) {
            withContext(Dispatchers.Main) {
                GeolockDialogLauncher(activity, navController, onExit, onEnter)()
            }
        } else {
            withContext(Dispatchers.Main) { onBack() }
        }
    } finally {
        // Unlocking in finally also covers the early return and any exception; otherwise every
        // later call would stop at tryLock.
        mutex.unlock()
    }
}
