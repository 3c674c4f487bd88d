package app.login

import android.app.Application
import android.os.Looper
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.snapshots.Snapshot
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.ViewModelBundle
import app.scheduler.UseCaseScheduler
import app.state.ConsentSettings
import app.usecase.FetchArticleUseCase
import app.usecase.SearchUseCase
import com.velnemex.ethanol.tv.R
import config.SdkConfig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.SettingsViewModel
import settings.updateEnabled
import testing.StubBackend

/**
 * The settings page's login-mode choice: each change of the stored choice (not the value it starts
 * with) shows the toast that names the mode now on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeCollectorTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun eachChangeOfTheLoginModeShowsTheToastOfTheModeNowOn() {
        val app = RuntimeEnvironment.getApplication()
        val container = backend.container()
        container.consentSettings = ConsentSettings(app)
        val settings = SettingsViewModel(container, SdkConfig(), UseCaseScheduler(), SearchUseCase(container.repositoryCollection))
        val toasts = ToastViewModel().apply { snackbarHostState = SnackbarHostState() }
        val bundle = ViewModelBundle(
            null,
            GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(container.repositoryCollection)),
            toasts,
            PreviewViewModel(container),
        )
        fun shown(): String? {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            return toasts.snackbarHostState!!.currentSnackbarData?.visuals?.message
        }

        val job = GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { QrCodeCollector(settings, app, bundle).collect() }
        assertNull(shown())

        val start = settings.loadingState.value
        runBlocking { updateEnabled(settings, !start) }
        val expected = if (!start) R.string.login_mode_credentials_enabled else R.string.login_mode_qr_enabled
        assertEquals(app.getString(expected), shown())

        toasts.snackbarHostState!!.currentSnackbarData!!.dismiss()
        runBlocking { updateEnabled(settings, start) }
        val back = if (start) R.string.login_mode_credentials_enabled else R.string.login_mode_qr_enabled
        assertEquals(app.getString(back), shown())
        job.cancel()
    }
}
