package testing

import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.ViewModelBundle
import app.carousel2.LocalRadioColors
import app.di.AppComponent
import app.di.AppContainer
import app.entrypoint.AppContainerEntryPoint
import app.nav.HostController
import app.navigation.LocalHostController
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import viewmodel.LocalViewModelBundle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An activity built like the app's (InjectableActivity): its view models, and those of the
 * navigation destinations it hosts (hiltViewModel), come from the app's graph.
 */
class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** The app's container, its config loaded (from the stub backend while one runs). */
    val container: AppContainer by lazy {
        val container = (EntryPointAccessors.fromApplication(this, AppContainerEntryPoint::class.java) as AppComponent)
            .appContainerProvider.get()
        container.config = runBlocking { container.repositoryCollection.authRepository.loadConfig() }
        container
    }

    /** The menu's view model, as the main screen hands it to the screens. */
    val menu: PreviewViewModel get() = ViewModelProvider(this)[PreviewViewModel::class.java]

    /**
     * Shows a navigation host with the app's locals above it, holding an empty start page and
     * what [routes] adds (a feature's routes, as the feature registers them), and opens [route].
     */
    fun openRoute(routes: (NavGraphBuilder, Uri) -> Unit, route: String): HostController {
        val provider = ViewModelProvider(this)
        val bundle = ViewModelBundle(null, provider[GlobalViewModel::class.java], provider[ToastViewModel::class.java], menu)
        val navController = HostController(this).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            navigatorProvider.addNavigator(DialogNavigator())
        }
        setContent {
            CompositionLocalProvider(LocalViewModelBundle provides bundle, LocalHostController provides navController, LocalRadioColors provides false) {
                NavHost(navController, "start") {
                    composable("start") {}
                    routes(this, Uri.EMPTY)
                }
            }
        }
        runOnUiThread { navController.navigate(route) }
        return navController
    }

    companion object {
        /** Registers the activity (it is in no manifest) and starts it. */
        fun launch(): HostActivity {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
                name = HostActivity::class.java.name
                packageName = app.packageName
            })
            lateinit var activity: HostActivity
            ActivityScenario.launch(HostActivity::class.java).onActivity { activity = it }
            return activity
        }
    }
}
