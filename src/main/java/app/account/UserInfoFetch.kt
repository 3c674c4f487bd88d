package app.account

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.model2.UserDatas
import kotlinx.coroutines.launch
import playback.LambdaDispatcher

internal class UserInfoFetch(private val viewModel: AccountViewModel) {

    suspend fun run() {
        try {
            Log.d("AccountViewModel", "Trying to get user infos", null)
            val userDatas: UserDatas = viewModel.useCaseScheduler.executeUseCase(viewModel.getUserInfosUseCase)
            // User info is stored before the error code is checked, so it is updated even when the
            // response carries 401.
            viewModel.appContainer.userInfoStore.value = userDatas.infos
            // The pairing flag is consumed once: the event is posted on the next successful fetch,
            // then cleared.
            if (viewModel.pairingValidated) {
                viewModel.appContainer.eventQueue.post(LambdaDispatcher(3))
                viewModel.pairingValidated = false
            }
            Log.d("AccountViewModel", "User infos: $userDatas", null)
            when {
                // A 401 arrives inside a successful response, not as an exception.
                userDatas.errorCode == 401 -> {
                    // Session is no longer valid: drop the stored user and reset the account lists
                    viewModel.viewModelScope.launch {
                        viewModel.appContainer.repositoryCollection.authRepository.storeUser(null)
                        viewModel.favorites.value = null
                        viewModel.likedContentIds.value = null
                        viewModel.errorState.value = null
                        viewModel.favoriteStates.clear()
                        viewModel.likedStates.clear()
                    }
                }

                else -> {
                    // Each list is replaced wholesale and both per-item caches cleared to match.
                    viewModel.favorites.value = userDatas.continueWatchingContent
                    viewModel.likedContentIds.value = userDatas.favoriteContent
                    viewModel.errorState.value = userDatas.likedContent
                    viewModel.favoriteStates.clear()
                    viewModel.likedStates.clear()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged; no state is reset here.
            Log.w("AccountViewModel", "Error during getting user infos: ", e)
        }
    }
}
