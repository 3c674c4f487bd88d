package app.login2

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import app.account.AccountViewModel
import app.account.GlobalViewModel
import app.account.TokenValidation
import app.nav.HostController
import app.util5.LayoutHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

object LoginLauncher {

    var pendingAction: (() -> Unit)? = null
    /**
     * This scope is not tied to any activity lifecycle.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    val mutex = Mutex()

    /**
     * Lance en arrière-plan le contrôle de connexion, puis l'action qui correspond
     * aux restrictions du contenu.
     */
    fun launchLoginFlow(
        activity: ComponentActivity,
        navController: NavHostController,
        contentRestrictions: ContentRestrictions,
        onEnter: () -> Unit = {},
        onExit: () -> Unit = {},
        onSuccess: (() -> Unit)? = null,
        onBack: () -> Unit
    ) {
        // launchLoginFlow returns at once; the callbacks run later on Main.
        scope.launch {
            loginRoute(contentRestrictions, activity, navController, onEnter, onExit, onSuccess, onBack)
        }
    }

    /**
     * The login flow of a content click (search results, mosaic items): [onResult] opens the
     * content when no restriction stops it; [onDone] runs once the flow is over, whichever way it
     * went, so that the caller's busy flag is cleared.
     */
    fun launch(
        activity: ComponentActivity,
        navController: NavHostController,
        contentRestrictions: ContentRestrictions,
        onDone: () -> Unit,
        onResult: () -> Unit
    ) {
        launchLoginFlow(activity, navController, contentRestrictions, onEnter = onDone, onBack = {
            onResult()
            onDone()
        })
    }

    /**
     * The login prompt's "se connecter": the prompt closes and the sign-in page (the pairing page)
     * opens; [pendingAction] runs once the user is signed in there (ShowSnackbarOnce).
     */
    fun openSignIn(activity: ComponentActivity, navController: NavHostController) {
        navController.popBackStack()
        LayoutHelper.navigateSafely(navController as HostController, activity.viewModels<GlobalViewModel>().value.getImageUrl())
    }

    /**
     * Renvoie false si l'utilisateur est connecté avec une session valide ;
     * sinon affiche le dialogue de connexion et renvoie true.
     */
    suspend fun shouldShowLogin(
        activity: ComponentActivity,
        navController: NavHostController,
        onSuccess: () -> Unit
    ): Boolean {

        val globalViewModel: Lazy<GlobalViewModel> = activity.viewModels()
        val accountViewModel: Lazy<AccountViewModel> = activity.viewModels()
        // Starts true so that, when logged out, only the login state decides the check below.
        var sessionValid = true
        if (accountViewModel.value.isLoggedInState.value) {
            val account = accountViewModel.value
            // The session check runs on IO.
            sessionValid = withContext(Dispatchers.IO) { TokenValidation(account).run() }
        }
        // Login state is read again here.
        if (accountViewModel.value.isLoggedInState.value && sessionValid) {
            return false
        }
        // The dialog is only started here. True is returned before the user chooses anything.
        withContext(Dispatchers.Main) {
            ResultJob(activity, navController, globalViewModel, onSuccess)
        }
        return true
    }
}
