/*
 * Runs BlockageDialogLauncher on a bare activity with a popup nav controller from the stub
 * backend. It checks the popup destination it navigates to, the DialogSpecs it passes, and that
 * pressing the close button reaches the launcher's dismiss lambda. The callback is found in the
 * activity's GlobalViewModel, keyed by the UUID stored in the popup's arguments, so the view model
 * is created on the activity before the launcher runs.
 */
package app.login2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.DialogSpecs
import app.account.GlobalViewModel
import app.carousel2.ConsentAction
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import com.velnemex.ethanol.tv.R
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockageDialogLauncherTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun parentalBlockOpensThePopupWithItsSpecsAndDismissCallback() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = backend.container()
        // The activity's GlobalViewModel, as the app's factory would have created it.
        val globalViewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GlobalViewModel(container, UseCaseScheduler(), FetchArticleUseCase(container.repositoryCollection)) as T
        })[GlobalViewModel::class.java]

        val navController = StubBackend.popupNavController(activity)

        var dismissed = false
        var done = false
        // runBlocking waits for the launcher's suspending invoke to return before the back stack
        // is read. The last lambda must have run by then, since done is asserted true.
        runBlocking { BlockageDialogLauncher(activity, navController, { dismissed = true }, { done = true })() }

        val entry = navController.currentBackStackEntry!!
        // The popup destination is compared by its raw resource id.
        assertEquals(2131427659, entry.destination.id)
        @Suppress("DEPRECATION")
        val specs = entry.arguments!!.getParcelable<DialogSpecs>("specs")!!
        assertEquals(activity.getString(R.string.label_txt_popup_blocage_title), specs.title)
        assertEquals(listOf(ConsentAction.blocage_dialog_fermer), specs.buttons)
        assertEquals("popup-blocage16-icon", specs.icon)
        assertTrue(done)

        // The uuid argument is the key under which the button callback sits in the view model's
        // callbacks.
        @Suppress("DEPRECATION")
        val uuid = entry.arguments!!.getSerializable("uuid") as UUID
        // Invoking that callback with the close action is what sets dismissed. getValue throws if
        // nothing is registered under the uuid.
        globalViewModel.callbacks.getValue(uuid).invoke(ConsentAction.blocage_dialog_fermer)
        assertTrue(dismissed)
    }
}
