/*
 * Runs a manual login: emits LoadingState, exchanges id and password for a token response, and
 * reacts to its status and error code. A VALIDATED status records pairing and syncs consent. Error
 * codes pick an error page, checked from most to least specific.
 */
package app.account

import android.util.Log
import app.login2.LoadingState
import app.model2.ConsumeCodeResponse
import app.requests.PairRequest
import com.velnemex.ethanol.tv.R

suspend fun login(viewModel: AccountViewModel, id: String, password: String) {
    try {
        viewModel.eventFlow.emit(LoadingState)
        val pairRequest = PairRequest(id, password)
        val tokenResponse = viewModel.useCaseScheduler.execute(viewModel.getTokenViaLoginUseCase, pairRequest) as ConsumeCodeResponse?
        if (tokenResponse?.status == "VALIDATED") {
            viewModel.pairingValidated = true
            viewModel.syncDidomiConsent()
        }
        when {
            // Matched by substring, so a code that contains this exception name takes this branch
            // before the generic one.
            tokenResponse?.errorCode?.contains("UserNotConfirmedException") == true -> {
                viewModel.setConsentGiven(true)
                viewModel.setPage(R.string.loginConfirmationFailureTitle)
            }

            tokenResponse?.errorCode?.contains("TooManyRequestsException") == true -> {
                viewModel.setConsentGiven(true)
                viewModel.setPage(R.string.manualLoginAttemptExceededTitle)
            }

            // A null or empty errorCode changes no page.
            tokenResponse?.errorCode?.isNotEmpty() == true -> {
                viewModel.setConsentGiven(true)
                viewModel.setPage(R.string.loginGenericErrorTitle)
            }
        }
    } catch (e: Exception) {
        Log.w("AccountViewModel", "Error during manual login:", e)
    }
}
