/*
 * Builds SettingsViewModel over the stub backend's container and runs its three steps in order. It
 * loads the page, tracks the tab name, then flips the local toggle.
 */
package settings

import android.app.Application
import app.login2.LoadingState
import app.model2.SettingsPage
import app.scheduler.UseCaseScheduler
import app.state.ConsentSettings
import app.usecase.SearchUseCase
import config.SdkConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Job 13: the settings page (reglages) loaded from the stub backend, its tab recorded once, and
 * the local toggle written to the settings store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun settingsPageLoadsTabIsTrackedOnceAndToggleIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val container = backend.container()
        // Uses a store on the Robolectric application, so a fresh ConsentSettings(app) can read
        // the toggle back.
        container.consentSettings = ConsentSettings(app)
        val viewModel = SettingsViewModel(container, SdkConfig(), UseCaseScheduler(), SearchUseCase(container.repositoryCollection))

        viewModel.load("/v1/page?page_type=reglages&page_id=reglages")
        backend.waitFor("settings page") { viewModel.eventFlow.value == LoadingState }
        // The item ids of all sections, flattened in page order.
        assertEquals(listOf("connexion", "veille", "cgu", "aide", "consentement"),
            viewModel.pageState.value!!.sections.flatMap { s -> s.items.map { it.id } })

        viewModel.tabName = "Compte"
        viewModel.saveTab()
        // A second save must not track again. single() fails on two entries in the replay cache.
        viewModel.saveTab()
        val tracked = container.actionHistory.events.replayCache.single() as SettingsPage
        assertEquals("Compte", tracked.analytics["onglet"])

        // The test flips whatever value is current, so it does not depend on the stored default.
        val before = viewModel.loadingState.value
        runBlocking { updateEnabled(viewModel, !before) }
        assertEquals(!before, viewModel.loadingState.value)
        // A new store instance sees the value, so it was written through, not only held in the
        // view model.
        assertEquals(!before, ConsentSettings(app).enabled)
    }
}
