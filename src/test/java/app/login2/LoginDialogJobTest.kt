/*
 * Builds ResultJob twice on a bare activity, with a popup nav controller and a GlobalViewModel.
 * Each time it presses one button of the login popup by calling the callback the job registered in
 * the view model. The index in ActivePresentation picks the button: 0 runs the login lambda, at
 * most once per dialog, and 1 pops the back stack without running it.
 */
package app.login2

import androidx.activity.ComponentActivity
import app.account.ActivePresentation
import app.account.DialogSpecs
import app.account.GlobalViewModel
import app.carousel2.ConsentAction
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/** The login dialog of a restricted content: the popup hands on the pressed button as a Presentation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginDialogJobTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun seConnecterRunsTheLoginActionAndRetourLeavesTheDialog() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = backend.container()
        val globalViewModel = GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(container.repositoryCollection))
        val navController = StubBackend.popupNavController(activity)

        var loggedIn = 0
        // Constructing the job is enough to show the popup, since its specs are read from the back
        // stack right after.
        ResultJob(activity, navController, lazyOf(globalViewModel)) { loggedIn++ }
        @Suppress("DEPRECATION")
        val specs = navController.currentBackStackEntry!!.arguments!!.getParcelable<DialogSpecs>("specs")!!
        assertEquals(listOf(ConsentAction.se_connecter, ConsentAction.retour), specs.buttons)
        // The first button (se_connecter) is pressed; a second press of the same dialog does nothing.
        val first = globalViewModel.callbacks.values.single()
        first(ActivePresentation(0, navController))
        first(ActivePresentation(0, navController))
        assertEquals(1, loggedIn)

        // Clearing the map leaves only the second job's callback, so single() picks it below.
        globalViewModel.callbacks.clear()
        ResultJob(activity, navController, lazyOf(globalViewModel)) { loggedIn++ }
        // The stack size is taken while the second popup is shown, so a single pop leaves one
        // entry fewer.
        val shown = navController.currentBackStack.value.size
        // The second button (retour) pops the back stack instead.
        globalViewModel.callbacks.values.single()(ActivePresentation(1, navController))
        assertEquals(1, loggedIn)
        assertEquals(shown - 1, navController.currentBackStack.value.size)
    }
}
