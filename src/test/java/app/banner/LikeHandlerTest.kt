/*
 * Drives LikeHandler.toggleLike with the "ma_liste" and "j_aime" CTAs of a signed-in user on
 * "video-1". It checks the account view model's state, waiting for the stub backend's answers. The
 * like path without consent also runs the content page's ConsentDialogEffect. That checks the
 * popup it opens and what dismissing the popup clears.
 */
package app.banner

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import app.nav.HostController
import app.account.DialogSpecs
import app.account.GlobalViewModel
import app.account.Presentation
import app.carousel2.ConsentAction
import app.scheduler.UseCaseScheduler
import app.usecase.FetchArticleUseCase
import java.util.UUID
import app.account.AccountViewModel
import app.account.LikedContentState
import app.model2.PageCta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/** "Ma liste" and "J'aime" CTAs of a logged-in user, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LikeHandlerTest {

    @get:Rule
    val backend = StubBackend()
    private lateinit var viewModel: AccountViewModel
    private lateinit var handler: LikeHandler

    @Before
    fun start() {
        viewModel = backend.signedIn()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A fresh mutableStateOf(false) becomes the liked state that the handler exposes as
        // likedState.
        handler = LikeHandler(viewModel, "video-1", activity, HostController(activity), mutableStateOf(false))
    }

    /**
     * CTAs differ only by type, and the handler picks add or remove from that type.
     */
    private fun cta(type: String) = PageCta("cta", type, null, null, false)

    @Test
    fun maListeAddsThenRemovesTheItemOnTheBackend() {
        handler.toggleLike(cta("ma_liste"), false)
        // Favourites appear in likedContentIds; the removal waits for the id to be absent from a
        // list that is still present.
        backend.waitFor("favourite added") { viewModel.likedContentIds.value?.contains("video-1") == true }
        handler.toggleLike(cta("ma_liste_retirer"), false)
        backend.waitFor("favourite removed") { viewModel.likedContentIds.value?.contains("video-1") == false }
    }

    @Test
    fun jAimeNeedsTheVendorConsentThenLikesOnTheBackend() {
        handler.toggleLike(cta("j_aime"), false)
        // Without consent the handler sets NO_CONSENT and leaves likedState false.
        assertEquals(LikedContentState.NO_CONSENT, viewModel.likedUpdateState.value)
        assertFalse(handler.likedState.value)
        consentDialogShownByThePage()

        // Consent for this vendor string is given on the backend before the like is tried again.
        backend.consent("rumo-DG3r3p3q")
        handler.toggleLike(cta("j_aime"), false)
        // Likes are tracked as ids in errorState; the removal waits until the id has dropped out.
        backend.waitFor("like added") { viewModel.errorState.value?.contains("video-1") == true }
        handler.toggleLike(cta("j_aime_retirer"), false)
        backend.waitFor("like removed") { viewModel.errorState.value?.contains("video-1") == false }
    }

    /** The content page's effect on NO_CONSENT: the consent popup; dismissed, the state is cleared. */
    private fun consentDialogShownByThePage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navController = StubBackend.popupNavController(activity)
        val globalViewModel = GlobalViewModel(viewModel.appContainer, UseCaseScheduler(), FetchArticleUseCase(viewModel.appContainer.repositoryCollection))

        // invokeSuspend is called directly, so the effect runs once, synchronously, with no
        // composition.
        ConsentDialogEffect(viewModel, globalViewModel, navController, activity, null).invokeSuspend(Unit)

        val entry = navController.currentBackStackEntry!!
        // The popup destination and the title are both checked by resource id.
        assertEquals(2131427659, entry.destination.id)
        @Suppress("DEPRECATION")
        val specs = entry.arguments!!.getParcelable<DialogSpecs>("specs")!!
        assertEquals(activity.getString(2132017838), specs.title)
        assertEquals(listOf(ConsentAction.blocage_dialog_enable_consent), specs.buttons)
        @Suppress("DEPRECATION")
        val uuid = entry.arguments!!.getSerializable("uuid") as UUID
        // The callback is registered on globalViewModel under the uuid passed in the arguments;
        // calling it with a stub Presentation acts as the popup's dismissal.
        globalViewModel.callbacks.getValue(uuid).invoke(object : Presentation {
            override fun dismiss() {}
            override fun getId() = 0
            override fun isPlaceholder() = false
        })
        // Dismissing the popup clears likedUpdateState back to null.
        assertEquals(null, viewModel.likedUpdateState.value)
    }
}
