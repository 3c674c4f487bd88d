package app.login2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import app.account.DialogSpecs
import app.account.GlobalViewModel
import app.auth.AutomaticAuthProvider
import app.auth.SsoLoginManager
import app.carousel2.ConsentAction
import app.di.AppContainer
import app.report.ErrorReporter
import app.scheduler.UseCaseScheduler
import app.state.RepositoryCollection
import app.usecase.FetchArticleUseCase
import com.velnemex.ethanol.tv.R
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockageDialogLauncherTest {

    @Navigator.Name("popup")
    private class PopupNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private object NoTracking : app.dispatch.SessionTracker {
        override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
    }

    @Test
    fun parentalBlockOpensThePopupWithItsSpecsAndDismissCallback() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val repositories = RepositoryCollection(
            SsoLoginManager(AutomaticAuthProvider(activity, ErrorReporter { }, NoTracking), activity, "client-1", "retail", ArrayList())
        )
        // The activity's GlobalViewModel, as the app's factory would have created it.
        val globalViewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GlobalViewModel(AppContainer(repositories), UseCaseScheduler(), FetchArticleUseCase(repositories)) as T
        })[GlobalViewModel::class.java]

        val navController = NavHostController(activity)
        val popup = PopupNavigator()
        navController.navigatorProvider.addNavigator(popup)
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(popup.createDestination().apply { id = 1 })
            addDestination(popup.createDestination().apply { id = 2131427659 })
            setStartDestination(1)
        }

        var dismissed = false
        var done = false
        runBlocking { BlockageDialogLauncher(activity, navController, { dismissed = true }, { done = true })() }

        val entry = navController.currentBackStackEntry!!
        assertEquals(2131427659, entry.destination.id)
        @Suppress("DEPRECATION")
        val specs = entry.arguments!!.getParcelable<DialogSpecs>("specs")!!
        assertEquals(activity.getString(R.string.label_txt_popup_blocage_title), specs.title)
        assertEquals(listOf(ConsentAction.blocage_dialog_fermer), specs.buttons)
        assertEquals("popup-blocage16-icon", specs.icon)
        assertTrue(done)

        @Suppress("DEPRECATION")
        val uuid = entry.arguments!!.getSerializable("uuid") as UUID
        globalViewModel.callbacks.getValue(uuid).invoke(ConsentAction.blocage_dialog_fermer)
        assertTrue(dismissed)
    }
}
