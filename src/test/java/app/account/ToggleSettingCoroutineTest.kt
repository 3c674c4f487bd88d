/*
 * Runs ToggleSettingCoroutine on a GlobalViewModel twice, with true and then false. Each time it
 * checks that TweaksConfig.SET_KEY in the app's DataStore follows the flag, and the first time
 * that the container's loading flag is cleared.
 */
package app.account

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.scheduler.UseCaseScheduler
import app.state.ConsentSettings
import app.state.ConsentSettings.Companion.dataStore
import app.state.TweaksConfig
import app.usecase.FetchArticleUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToggleSettingCoroutineTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun menuToggleStoresTheSettingThenClearsLoading() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val appContainer = backend.container()
        // Consent settings over the app context, so the coroutine writes to the same
        // context.dataStore that the assertions read.
        appContainer.consentSettings = ConsentSettings(context)
        // Set to true first, so the later false shows that the coroutine cleared it.
        appContainer.loading.value = true
        val viewModel = GlobalViewModel(appContainer, UseCaseScheduler(), FetchArticleUseCase(appContainer.repositoryCollection))

        runBlocking { ToggleSettingCoroutine(viewModel, true)() }
        // Runs pending main-looper work before the loading flag is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, runBlocking { context.dataStore.data.first()[TweaksConfig.SET_KEY] })
        assertEquals(false, appContainer.loading.value)

        // Turning the setting off must overwrite the stored true with false, so the key is written
        // on each call, not only the first.
        runBlocking { ToggleSettingCoroutine(viewModel, false)() }
        assertEquals(false, runBlocking { context.dataStore.data.first()[TweaksConfig.SET_KEY] })
    }
}
