package app.account

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.cancellation.CancellationException
import app.scheduler.UseCaseScheduler
import app.usecase.DeeplinkRequest
import app.usecase.DeeplinkResolveUseCase

private const val TAG = "z"

class DeeplinkViewModel(
    internal val useCaseScheduler: UseCaseScheduler,
    internal val getDeeplinkTranslationUseCase: DeeplinkResolveUseCase,
) : ViewModel() {
    val deeplinkLiveData = MutableLiveData<Throwable>()

    suspend fun translateDeeplink(deeplink: String): Uri? {
        try {
            // Any failure other than cancellation from the use case or from parsing is caught. The error is posted to
            // deeplinkLiveData and null is returned.
            val deeplinkUri: Uri? = Uri.parse(useCaseScheduler.execute(getDeeplinkTranslationUseCase, DeeplinkRequest(deeplink)))
            return deeplinkUri
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            Log.w(TAG, "Error loading the data error: $error", error)

            // postValue works from any thread. If several errors arrive before the main thread
            // runs, observers see only the last.
            deeplinkLiveData.postValue(error)
        }
        return null
    }
}
