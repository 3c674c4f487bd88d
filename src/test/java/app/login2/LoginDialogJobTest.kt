package app.login2

import androidx.activity.ComponentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import app.account.ActivePresentation
import app.account.DialogSpecs
import app.account.GlobalViewModel
import app.auth.AutomaticAuthProvider
import app.auth.SsoLoginManager
import app.carousel2.ConsentAction
import app.di.AppContainer
import app.nav.HostController
import app.report.ErrorReporter
import app.scheduler.UseCaseScheduler
import app.state.RepositoryCollection
import app.usecase.FetchArticleUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login dialog of a restricted content: the popup hands on the pressed button as a Presentation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginDialogJobTest {

    @Navigator.Name("popup")
    private class PopupNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun seConnecterRunsTheLoginActionAndRetourLeavesTheDialog() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val repositories = RepositoryCollection(
            SsoLoginManager(AutomaticAuthProvider(activity, ErrorReporter { }, object : app.dispatch.SessionTracker {
                override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
            }), activity, "client-1", "retail", ArrayList())
        )
        val globalViewModel = GlobalViewModel(AppContainer(repositories), UseCaseScheduler(), FetchArticleUseCase(repositories))
        val navController = HostController(activity)
        val popup = PopupNavigator()
        navController.navigatorProvider.addNavigator(popup)
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(popup.createDestination().apply { id = 1 })
            addDestination(popup.createDestination().apply { id = 2131427659 })
            setStartDestination(1)
        }

        var loggedIn = 0
        ResultJob(activity, navController, lazyOf(globalViewModel)) { loggedIn++ }
        @Suppress("DEPRECATION")
        val specs = navController.currentBackStackEntry!!.arguments!!.getParcelable<DialogSpecs>("specs")!!
        assertEquals(listOf(ConsentAction.se_connecter, ConsentAction.retour), specs.buttons)
        // The first button (se_connecter) is pressed; a second press of the same dialog does nothing.
        val first = globalViewModel.callbacks.values.single()
        first(ActivePresentation(0, navController))
        first(ActivePresentation(0, navController))
        assertEquals(1, loggedIn)

        globalViewModel.callbacks.clear()
        ResultJob(activity, navController, lazyOf(globalViewModel)) { loggedIn++ }
        val shown = navController.currentBackStack.value.size
        // The second button (retour) pops the back stack instead.
        globalViewModel.callbacks.values.single()(ActivePresentation(1, navController))
        assertEquals(1, loggedIn)
        assertEquals(shown - 1, navController.currentBackStack.value.size)
    }
}
