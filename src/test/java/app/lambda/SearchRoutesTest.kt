package app.lambda

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import android.content.pm.ActivityInfo
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.ViewModelBundle
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.nav.HostController
import app.navigation.LocalHostController
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend
import viewmodel.LocalViewModelBundle

/**
 * Job 12 through its route: the search route, as the search feature registers it in the navigation
 * graph, builds its view model from the app's graph, shows the search page of the route's endpoint
 * and the results of a clicked suggestion, and selects the search entry of the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class SearchRoutesTest {
    /** An activity built like the app's (InjectableActivity): Hilt's view models come from the app's graph. */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        private val componentManager by lazy { ActivityComponentManager(this) }

        override fun generatedComponent(): Any = componentManager.generatedComponent()

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    private val backend = StubBackend()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: TestRule = RuleChain.outerRule(backend).around(compose)

    private fun waitForText(text: String) {
        val end = System.currentTimeMillis() + 60_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        compose.onNodeWithText(text).assertExists()
    }

    @Test
    fun theSearchRouteShowsTheResultsOfAClickedSuggestion() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = HostActivity::class.java.name
            packageName = app.packageName
        })
        lateinit var activity: HostActivity
        ActivityScenario.launch(HostActivity::class.java).onActivity { activity = it }
        val container = (EntryPointAccessors.fromApplication(activity, AppContainerEntryPoint::class.java) as AppComponent)
            .appContainerProvider.get()
        container.config = runBlocking { container.repositoryCollection.authRepository.loadConfig() }
        val provider = ViewModelProvider(activity)
        val menu = provider[PreviewViewModel::class.java]
        val bundle = ViewModelBundle(null, provider[GlobalViewModel::class.java], provider[ToastViewModel::class.java], menu)
        val navController = HostController(activity).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            navigatorProvider.addNavigator(DialogNavigator())
        }
        activity.setContent {
            CompositionLocalProvider(LocalViewModelBundle provides bundle, LocalHostController provides navController) {
                NavHost(navController, "start") {
                    composable("start") {}
                    SearchRoutes()(this, Uri.EMPTY)
                }
            }
        }
        val endpoint = container.config.endpoints.searchEndpoint.toString()
        activity.runOnUiThread { navController.navigate("recherche?endpoint=" + URLEncoder.encode(endpoint, "utf-8")) }

        waitForText("Recherches populaires")
        assertEquals(endpoint, menu.selectedUrl.value)
        compose.onNodeWithText("mer").performClick()
        waitForText("Résultats pour « mer »")
        compose.onNodeWithText("Mystères de la mer").assertExists()
    }
}
