/*
 * Emits a loading event, runs the reset use case for the email and maps the returned text: an
 * empty string means success, while matched exception names select a message id to show.
 */
package app.account

import android.util.Log
import app.login2.LoadingState
import app.requests.PasswordResetRequest

internal class PasswordResetFlow(private val viewModel: AccountViewModel, private val email: String) {

    suspend fun run() {
        try {
            viewModel.eventFlow.emit(LoadingState)
            val result: String =
                viewModel.useCaseScheduler.execute(viewModel.resetPasswordUseCase, PasswordResetRequest(email)) as String
            // An empty result sets loadingState to true and returns before any error mapping.
            if (result.length == 0) {
                viewModel.loadingState.value = true
                return
            }
            // String resource id of the error message to show
            val resetId = when {
                result.contains("UserNotFoundException") -> 2132017848
                // Reached only without UserNotFoundException; when neither UserNotConfirmed nor
                // InvalidParameter appears, TooManyRequests gives 2132017847 and any other text
                // returns without changing the page.
                !result.contains("UserNotConfirmedException") && !result.contains("InvalidParameterException") -> {
                    if (!result.contains("TooManyRequestsException")) return
                    2132017847
                }

                else -> {
                    2132017846
                }
            }
            viewModel.setConsentGiven(true)
            viewModel.setPage(resetId)
        } catch (e: Exception) {
            Log.w("AccountViewModel", "Error during password reset:", e)
        }
    }
}
