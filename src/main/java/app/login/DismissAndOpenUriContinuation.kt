/*
 * Clears the account view model's user data, dismisses the presentation, and then, only when a
 * redirect URI is set, waits one frame and navigates to the route derived from that URI, with nav
 * options that pop up to destination 0 without removing it.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.Presentation
import app.nav.HostController
import androidx.navigation.NavOptions
import app.util5.LayoutHelper
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

class DismissAndOpenUriContinuation(
    private val viewModel: AccountViewModel,
    private val onDismiss: Presentation,
    private val navigator: HostController,
) {

    suspend operator fun invoke() {
        // The clear is launched in the view model's scope rather than awaited, so the dismissal
        // does not wait for it to finish.
        viewModel.viewModelScope.launch {
            viewModel.clearUserData()
        }

        onDismiss.dismiss()

        if (viewModel.redirectUri == null) {
            return
        }
        // Wait for the next frame before navigating.
        awaitFrame()
        val deepLink = LayoutHelper.uriToRoute(viewModel.redirectUri!!)

        LayoutHelper.navigateSafely(
            navigator,
            deepLink.path,
            NavOptions.Builder().setPopUpTo(0, false).build(),
        )
    }
}
