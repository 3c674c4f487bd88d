/*
 * Shows one pending account message as a toast. The local message is preferred over the login
 * message; if the chosen one exists and its shouldShow() is true, its string resource is resolved
 * through the context and shown with its action label, then both message states are set to null.
 * Otherwise neither state is touched.
 */
package app.input

import app.account.AccountViewModel
import account.LocalMessage
import account.LoginMessage
import app.account.ToastViewModel
import android.content.Context

class ErrorMessageEffect(
    val viewModel: AccountViewModel,
    val snackbarHostState: ToastViewModel,
    val context: Context,
) {
    suspend operator fun invoke() {
        val viewModel = viewModel
        val localRepresentation = viewModel.localMessage
        val loginRepresentation: LoginMessage? = (localRepresentation.value as LocalMessage?)
            ?: (viewModel.loginMessage.value as LoginMessage?)
        if (loginRepresentation != null && loginRepresentation.shouldShow()) {
            val message = context.getString(loginRepresentation.messageRes())
            val actionLabel = loginRepresentation.action()
            snackbarHostState.showToast(message, actionLabel, null)
            localRepresentation.value = null
            viewModel.loginMessage.value = null
        }
    }
}
