package app.pairing

import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.account.AccountViewModel
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.ViewModelBundle
import app.nav.HostController
import app.navigation.LocalHostController
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import viewmodel.LocalViewModelBundle
import com.velnemex.ethanol.tv.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.noTouchScreen
import testing.giveContentFirstFocus
import testing.keysOf
import testing.pressKeys

/** The pairing graph's pages, as the login feature registers them, against the stub server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land")
class PairingContentTest {
    @get:Rule(order = 0)
    val backend = StubBackend()

    /** The activity starts with no touch screen, as on a TV, so the pages' buttons can take the focus. */
    @get:Rule(order = 1)
    val tv = object : ExternalResource() {
        override fun before() = noTouchScreen()
    }

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context get() = RuntimeEnvironment.getApplication()

    private fun show(viewModel: AccountViewModel, start: String) {
        rule.setContent {
            val navController = remember {
                HostController(context).apply {
                    navigatorProvider.addNavigator(ComposeNavigator())
                    navigatorProvider.addNavigator(DialogNavigator())
                }
            }
            val container = viewModel.appContainer
            val viewModels = ViewModelBundle(
                viewModel,
                GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(container.repositoryCollection)),
                ToastViewModel(),
                PreviewViewModel(container)
            )
            CompositionLocalProvider(
                LocalViewModelBundle provides viewModels,
                LocalHostController provides navController
            ) {
                NavHost(navController, "appairage?endpoint={endpoint}") {
                    navigation(start, "appairage?endpoint={endpoint}") {
                        argument("endpoint") { defaultValue = "/v1/page?page_type=appairage&page_id=appairage" }
                        composable("appairage/main", sizeTransform = null, content = PairingContent(0))
                        composable("appairage/manual", sizeTransform = null, content = PairingContent(1))
                        composable("appairage/missing_password", sizeTransform = null, content = PairingContent(2))
                    }
                }
            }
        }
        giveContentFirstFocus(rule.activity)
    }

    @Test
    fun thePairingPageShowsTheServersActivationCodeAndQrCodeAndLeadsToTheEmailLogin() {
        val viewModel = backend.accountViewModel()
        show(viewModel, "appairage/main")
        rule.waitUntil(10_000) { viewModel.pairingState.value != null }
        val pairing = viewModel.pairingState.value!!
        rule.onNodeWithText(context.getString(R.string.login_code_step_one, pairing.verificationUri)).assertExists()
        for (character in pairing.userCode) {
            assertTrue(rule.onAllNodesWithText(character.toString()).fetchSemanticsNodes().isNotEmpty())
        }
        rule.onNodeWithContentDescription("QRcode login").assertExists()

        // The focus is on the button that generates a new code; the email login button, right of it,
        // opens the manual page; leaving the pairing page stops the polling.
        pressKeys(rule.activity, rule, KeyEvent.KEYCODE_DPAD_RIGHT)
        pressKeys(rule.activity, rule, KeyEvent.KEYCODE_DPAD_CENTER)
        rule.onNodeWithText(context.getString(R.string.login_manual_subtitle)).assertExists()
        assertNull(viewModel.pairingJob)
        // The manual page's email field has the focus, and its cursor blinks for ever; the clock
        // stops so the rule can end idle.
        rule.mainClock.autoAdvance = false
    }

    /** The code's one-character cells, in order, as the page shows them. */
    private fun shownCode() = rule.onAllNodes(SemanticsMatcher("a code cell") { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.length == 1 })
        .fetchSemanticsNodes().joinToString("") { it.config[SemanticsProperties.Text].single().text }

    @Test
    fun anExpiredCodeIsReplacedByANewOneOnThePage() {
        val viewModel = backend.accountViewModel()
        show(viewModel, "appairage/main")
        rule.waitUntil(10_000) { viewModel.pairingState.value != null }
        val first = viewModel.pairingState.value!!
        // The server lets the code run out: the next poll answers EXPIRED and a new code is asked for.
        backend.server.expireDeviceCodes()
        rule.waitUntil(20_000) { viewModel.pairingState.value.let { it != null && it.deviceCode != first.deviceCode } }
        val renewed = viewModel.pairingState.value!!
        rule.waitUntil(5_000) { shownCode() == renewed.userCode }
        assertTrue(renewed.userCode != first.userCode)
    }

    /** The view model reads the time through System.currentTimeMillis, which Robolectric serves from its clock in an instrumented class. */
    @Test
    @Config(instrumentedPackages = ["app.account.AccountViewModel"])
    fun aCodeIsRenewedAfterFiveMinutesThoughTheServerStillWaits() {
        val viewModel = backend.accountViewModel()
        show(viewModel, "appairage/main")
        rule.waitUntil(10_000) { viewModel.pairingState.value != null }
        val first = viewModel.pairingState.value!!
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5).plusSeconds(1))
        rule.waitUntil(20_000) { viewModel.pairingState.value.let { it != null && it.deviceCode != first.deviceCode } }
        rule.waitUntil(5_000) { shownCode() == viewModel.pairingState.value!!.userCode }
    }

    @Test
    fun aWrongPasswordShowsItsErrorTextAndEmptyFieldsTheirs() {
        val viewModel = backend.accountViewModel()
        show(viewModel, "appairage/manual")
        // The page's focus is in the email field; below it, the password field, then "Se connecter".
        pressKeys(rule.activity, rule, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        rule.onNodeWithText(context.getString(R.string.login_error_empty_fields)).assertExists()

        pressKeys(rule.activity, rule, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, *keysOf("alice@example.com"), KeyEvent.KEYCODE_DPAD_DOWN, *keysOf("wrong"))
        pressKeys(rule.activity, rule, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        rule.waitUntil(10_000) { viewModel.pagingState.intValue == R.string.loginGenericErrorTitle }
        rule.waitUntilExactlyOneExists(hasText(context.getString(R.string.loginGenericErrorTitle)), 5_000)
        // The focused field's cursor blinks for ever; the clock stops so the rule can end idle.
        rule.mainClock.autoAdvance = false
    }

    @Test
    fun forgotPasswordForAnUnknownMailShowsItsErrorText() {
        val viewModel = backend.accountViewModel()
        show(viewModel, "appairage/missing_password")
        // The page's focus is in the email field; below it, the OK button.
        pressKeys(rule.activity, rule, *keysOf("nobody@example.com"), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        rule.waitUntilExactlyOneExists(hasText(context.getString(R.string.password_reset_error_user_not_found)), 10_000)
    }
}
