package settings

import android.app.Application
import android.os.Looper
import app.auth.AutomaticAuthProvider
import app.auth.ServiceFactory
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.login2.LoadingState
import app.model2.SettingsPage
import app.report.ErrorReporter
import app.scheduler.UseCaseScheduler
import app.state.ConsentSettings
import app.state.RepositoryCollection
import app.usecase.SearchUseCase
import config.SdkConfig
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * Job 13: the settings page (reglages) loaded from the stub backend, its tab recorded once, and
 * the local toggle written to the settings store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
    }

    @Test
    fun settingsPageLoadsTabIsTrackedOnceAndToggleIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val repository = SsoLoginManager(
            AutomaticAuthProvider(app, ErrorReporter { }, object : app.dispatch.SessionTracker {
                override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
            }),
            app, "client-1", "retail", ArrayList()
        )
        val container = AppContainer(RepositoryCollection(repository))
        container.consentSettings = ConsentSettings(app)
        val viewModel = SettingsViewModel(container, SdkConfig(), UseCaseScheduler(), SearchUseCase(container.repositoryCollection))

        viewModel.load("/v1/page?page_type=reglages&page_id=reglages")
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.eventFlow.value != LoadingState && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("connexion", "cgu", "aide", "consentement"),
            viewModel.pageState.value!!.sections.flatMap { s -> s.items.map { it.id } })

        viewModel.tabName = "Compte"
        viewModel.saveTab()
        viewModel.saveTab()
        val tracked = container.actionHistory.events.replayCache.single() as SettingsPage
        assertEquals("Compte", tracked.analytics["onglet"])

        val before = viewModel.loadingState.value
        runBlocking { updateEnabled(viewModel, !before) }
        assertEquals(!before, viewModel.loadingState.value)
        assertEquals(!before, ConsentSettings(app).enabled)
    }
}
