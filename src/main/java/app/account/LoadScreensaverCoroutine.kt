/*
 * After waiting delayMillis, resolves the screensaver page and records the outcome in
 * GlobalViewModel. Each outcome sets screensaver first, then isScreensaverReady, then copies that
 * flag into the container's screensaverReady LiveData. CollectBannerCoroutine watches that
 * LiveData to stop or resume the banner.
 */
package app.account

import android.util.Log
import app.usecase.ArticleEndpoint
import kotlinx.coroutines.delay

class LoadScreensaverCoroutine(private val delayMillis: Long, private val viewModel: GlobalViewModel) {
    suspend operator fun invoke() {
        delay(delayMillis)
        try {
            // Before the config is loaded this throws, and the catch below then marks the
            // screensaver not ready.
            val screensaverImage = viewModel.appContainer.config.endpoints.screensaverEndpoint
            // When no endpoint is configured, the screensaver counts as ready with no page, so the
            // banner stays stopped just as after a successful load.
            if (screensaverImage == null) {
                viewModel.screensaver = null
                viewModel.isScreensaverReady.value = true
                viewModel.appContainer.screensaverReady.value = viewModel.isReady()
                return
            }
            val url = screensaverImage.toString()
            viewModel.screensaver = viewModel.useCaseScheduler.execute(viewModel.getPageUseCase, ArticleEndpoint(url))
            viewModel.isScreensaverReady.value = true
            viewModel.appContainer.screensaverReady.value = viewModel.isReady()
        } catch (throwable: Throwable) {
            // Any failure, including one from the use case, leaves no page and the flag false.
            Log.w("GlobalViewModel", "Error while loading screensaver", throwable)
            viewModel.screensaver = null
            viewModel.isScreensaverReady.value = false
            viewModel.appContainer.screensaverReady.value = viewModel.isReady()
        }
    }
}
