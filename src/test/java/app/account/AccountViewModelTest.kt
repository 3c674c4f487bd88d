/*
 * Drives one account view model through a sequence of email logins and password-reset submissions.
 * Page and loading state carry over from each call to the next, so the order of the steps matters.
 */
package app.account

import android.app.Application
import app.di.AppContainer
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.tv.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * The login jobs of the account view model against the stub backend: the email login's and the
 * forgotten password's answers (device pairing and logout are PairingFromSettingsTest's, from the
 * app's start).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {

    /**
     * As a JUnit rule, the stub backend wraps every test. The container and view model built in
     * start both come from it.
     */
    @get:Rule
    val backend = StubBackend()
    private lateinit var container: AppContainer
    private lateinit var viewModel: AccountViewModel

    /**
     * Runs before each test, so every test starts with a new container and a new view model. The
     * view model is built on the same container whose auth repository the assertions read.
     */
    @Before
    fun start() {
        container = backend.container()
        viewModel = backend.accountViewModel(container)
    }

    @Test
    fun emailLoginStoresTheUserOrShowsThePageOfItsError() {
        // This login ends on the confirmation-failure page, yet the consent flag is still set.
        runBlocking { login(viewModel, "bob@example.com", "bob-pass") }
        assertEquals(R.string.loginConfirmationFailureTitle, viewModel.pagingState.intValue)
        assertTrue(viewModel.consentGiven.value)

        // A wrong password lands on the generic error page and leaves no user in the auth
        // repository.
        runBlocking { login(viewModel, "alice@example.com", "wrong") }
        assertEquals(R.string.loginGenericErrorTitle, viewModel.pagingState.intValue)
        assertNull(container.repositoryCollection.authRepository.user)

        // Resets the page to 0, so the check of 0 after the next login shows that the successful
        // login left the page alone instead of opening an error page.
        viewModel.setPage(0)
        runBlocking { login(viewModel, "alice@example.com", "alice-pass") }
        assertEquals(AuthMethod.SSO, container.repositoryCollection.authRepository.user?.authMethod)
        assertEquals(0, viewModel.pagingState.intValue)
    }

    @Test
    fun forgotPasswordConfirmsTheMailOrShowsThePageOfItsError() {
        // Each address leads to a different outcome: a raw page value with loading cleared, a
        // second page value, or loading left on.
        runBlocking { viewModel.submitLogin("nobody@example.com") }
        assertEquals(2132017848, viewModel.pagingState.intValue)
        assertFalse(viewModel.loadingState.value)

        runBlocking { viewModel.submitLogin("bob@example.com") }
        assertEquals(2132017846, viewModel.pagingState.intValue)

        runBlocking { viewModel.submitLogin("alice@example.com") }
        assertTrue(viewModel.loadingState.value)
    }
}
