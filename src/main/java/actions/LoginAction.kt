package actions

import app.account.AccountViewModel
import app.account.EmptyPresentation
import app.account.GlobalViewModel
import app.login.DismissAndOpenUriContinuation
import app.nav.HostController
import app.util5.LayoutHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click of the settings screen's account button ([title]). Signed in ([loggedIn]), it logs out:
 * the stored user and its lists are dropped and the active menu page is opened again. Signed out,
 * it opens the pairing page.
 */
class LoginAction(
    private val loggedIn: Boolean,
    private val globalViewModel: GlobalViewModel,
    private val hostController: HostController,
    val title: String,
    private val scope: CoroutineScope,
    private val accountViewModel: AccountViewModel,
) : () -> Unit {
    override fun invoke() {
        if (loggedIn) {
            scope.launch { DismissAndOpenUriContinuation(accountViewModel, EmptyPresentation(), hostController)() }
        } else {
            LayoutHelper.navigateSafely(hostController, globalViewModel.getImageUrl())
        }
    }
}
