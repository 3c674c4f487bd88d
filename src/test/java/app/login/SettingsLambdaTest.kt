package app.login

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.ViewModelBundle
import app.nav.HostController
import app.navigation.LocalHostController
import app.pairing.PairingContent
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import com.velnemex.ethanol.tv.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.StubBackend
import viewmodel.LocalViewModelBundle

/** The settings screen's account button, signed out: it opens the pairing page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land")
class SettingsLambdaTest {
    @get:Rule
    val backend = StubBackend()

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun signedOutTheAccountButtonOpensThePairingPage() {
        val context = RuntimeEnvironment.getApplication()
        val viewModel = backend.accountViewModel()
        val container = viewModel.appContainer
        val global = GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(container.repositoryCollection))
        rule.setContent {
            val navController = remember {
                HostController(context).apply {
                    navigatorProvider.addNavigator(ComposeNavigator())
                    navigatorProvider.addNavigator(DialogNavigator())
                }
            }
            val scope = rememberCoroutineScope()
            CompositionLocalProvider(
                LocalViewModelBundle provides ViewModelBundle(viewModel, global, ToastViewModel(), PreviewViewModel(container)),
                LocalHostController provides navController
            ) {
                Column {
                    SettingsLambda(false, global, scope, viewModel).invoke(currentComposer, 0)
                    NavHost(navController, "reglages") {
                        composable("reglages") {}
                        navigation(
                            "appairage/main", "appairage?endpoint={endpoint}",
                            listOf(navArgument("endpoint") { type = NavType.StringType })
                        ) {
                            composable("appairage/main", sizeTransform = null, content = PairingContent(0))
                        }
                    }
                }
            }
        }
        rule.onNodeWithText(context.getString(R.string.settings_login)).performClick()
        rule.waitUntil(10_000) { viewModel.pairingState.value != null }
        rule.onNodeWithText(context.getString(R.string.login_code_step_two)).assertExists()
    }
}
