package app.account

import actions.LoginAction
import android.app.Application
import androidx.activity.ComponentActivity
import app.di.AppContainer
import app.nav.HostController
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.tv.R
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playback.PlaybackListenerAdapter
import testing.StubBackend

/**
 * The login jobs of the account view model (device pairing, email login, forgot password) against
 * the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {

    @get:Rule
    val backend = StubBackend()
    private lateinit var container: AppContainer
    private lateinit var viewModel: AccountViewModel

    @Before
    fun start() {
        container = backend.container()
        viewModel = backend.accountViewModel(container)
    }

    @Test
    fun devicePairingSignsInOnceTheCodeIsValidatedAndSyncsTheUser() {
        val loggedIn = CountDownLatch(1)
        container.actionHistory.register(object : PlaybackListenerAdapter() {
            override fun onReset() = loggedIn.countDown()
        })
        viewModel.startPairing()
        backend.waitFor("activation code") { viewModel.pairingState.value != null }
        assertNull(container.repositoryCollection.authRepository.user)

        // The person opens the pairing page on a phone with the code shown on the TV.
        val pair = HttpRequest.newBuilder(URI.create("${backend.base}/api/pair?code=${viewModel.pairingState.value!!.userCode}")).build()
        assertEquals(200, HttpClient.newHttpClient().send(pair, HttpResponse.BodyHandlers.ofString()).statusCode())

        backend.waitFor("user data sync") { container.userInfoStore.value != null }
        assertEquals("alice@example.com", container.userInfoStore.value?.email)
        assertTrue(viewModel.isLoggedInState.value)
        assertTrue(viewModel.isSsoUser())
        assertEquals(AuthMethod.SSO, container.repositoryCollection.authRepository.user?.authMethod)
        // The trackers hear of the login after the sync, and the pairing flag is consumed.
        assertTrue(loggedIn.await(5, TimeUnit.SECONDS))
        backend.waitFor("pairing flag cleared") { !viewModel.pairingValidated }
    }

    @Test
    fun emailLoginStoresTheUserOrShowsThePageOfItsError() {
        runBlocking { login(viewModel, "bob@example.com", "bob-pass") }
        assertEquals(R.string.loginConfirmationFailureTitle, viewModel.pagingState.intValue)
        assertTrue(viewModel.consentGiven.value)

        runBlocking { login(viewModel, "alice@example.com", "wrong") }
        assertEquals(R.string.loginGenericErrorTitle, viewModel.pagingState.intValue)
        assertNull(container.repositoryCollection.authRepository.user)

        viewModel.setPage(0)
        runBlocking { login(viewModel, "alice@example.com", "alice-pass") }
        assertEquals(AuthMethod.SSO, container.repositoryCollection.authRepository.user?.authMethod)
        assertEquals(0, viewModel.pagingState.intValue)
    }

    @Test
    fun forgotPasswordConfirmsTheMailOrShowsThePageOfItsError() {
        runBlocking { viewModel.submitLogin("nobody@example.com") }
        assertEquals(2132017848, viewModel.pagingState.intValue)
        assertFalse(viewModel.loadingState.value)

        runBlocking { viewModel.submitLogin("bob@example.com") }
        assertEquals(2132017846, viewModel.pagingState.intValue)

        runBlocking { viewModel.submitLogin("alice@example.com") }
        assertTrue(viewModel.loadingState.value)
    }

    @Test
    fun theSettingsLogoutButtonClearsTheStoredUserAndItsLists() {
        backend.signedIn(viewModel)
        assertEquals(AuthMethod.SSO, container.repositoryCollection.authRepository.user?.authMethod)
        backend.waitFor("user data sync") { container.userInfoStore.value != null && viewModel.favorites.value != null }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val global = GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(container.repositoryCollection))
        LoginAction(true, global, HostController(activity), "Mon compte", CoroutineScope(Dispatchers.Main), viewModel).invoke()
        backend.waitFor("logout") { container.repositoryCollection.authRepository.user == null && viewModel.favorites.value == null }
        assertFalse(viewModel.isLoggedInState.value)
    }
}
