package app.account

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.AutomaticAuthProvider
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.report.ErrorReporter
import app.scheduler.UseCaseScheduler
import app.state.ConsentSettings
import app.state.ConsentSettings.Companion.dataStore
import app.state.RepositoryCollection
import app.state.TweaksConfig
import app.usecase.FetchArticleUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToggleSettingCoroutineTest {

    private object NoTracking : app.dispatch.SessionTracker {
        override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
    }

    @Test
    fun menuToggleStoresTheSettingThenClearsLoading() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repositories = RepositoryCollection(
            SsoLoginManager(AutomaticAuthProvider(context, ErrorReporter { }, NoTracking), context, "client-1", "retail", ArrayList())
        )
        val appContainer = AppContainer(repositories)
        appContainer.consentSettings = ConsentSettings(context)
        appContainer.loading.value = true
        val viewModel = GlobalViewModel(appContainer, UseCaseScheduler(), FetchArticleUseCase(repositories))

        runBlocking { ToggleSettingCoroutine(viewModel, true)() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, runBlocking { context.dataStore.data.first()[TweaksConfig.SET_KEY] })
        assertEquals(false, appContainer.loading.value)

        runBlocking { ToggleSettingCoroutine(viewModel, false)() }
        assertEquals(false, runBlocking { context.dataStore.data.first()[TweaksConfig.SET_KEY] })
    }
}
