/*
 * Reports whether the session is usable: no user or an unexpired token counts as valid, otherwise
 * a token refresh runs, and a failed refresh clears the stored user and returns false.
 */
package app.account

import app.requests.RefreshTokenHolder
import kotlin.coroutines.cancellation.CancellationException

internal class TokenValidation(private val viewModel: AccountViewModel) {

    suspend fun run(): Boolean {
        val userState = viewModel.userState
        if (userState.value == null) {
            return true
        }
        val currentUser = userState.value!!
        if (!currentUser.isTokenExpired()) {
            return true
        }
        try {
            viewModel.useCaseScheduler.execute(
                viewModel.refreshTokenUseCase, RefreshTokenHolder(
                    userState.value!!.refreshToken
                )
            )
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation is not treated as a failed refresh.
            if (e is CancellationException) throw e
            viewModel.appContainer.repositoryCollection.authRepository.storeUser(null)
            return false
        }
        return true
    }
}
