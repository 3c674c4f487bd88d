package com.velnemex.ethanol.tv.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.provider.AppInitializer
import com.velnemex.ethanol.tv.EthanolApplication
import com.velnemex.farkit.startup.InitializationProvider
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import app.account.Presentation
import app.carousel2.ConsentAction
import app.login2.ReadyState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StubBackend

/**
 * The launcher activity as the process start reaches it: the initializers (the manifest's) load the
 * config and register the routes, then MainActivity runs the start chain (startup gate, main
 * content, navigation host) against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class MainActivityTest {
    @get:Rule
    val backend = StubBackend()
    private var activity: MainActivity? = null

    @Before
    fun startApp() {
        AppInitializer.instance = null
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velnemex.ethanol.tv.farkit-startup")
        waitFor { AppInitializer.instance != null }
        runBlocking { AppInitializer.instance!!.awaitPending() }
        val application = ApplicationProvider.getApplicationContext<EthanolApplication>()
        val component = EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent
        waitFor { runCatching { component.appContainerProvider.get().config }.isSuccess }
    }

    @Test
    fun startFinishesAndShowsTheConfigMenuAboveTheNavigationHost() {
        val activity = start(null)

        assertEquals(ReadyState, activity.startupStateViewModel.state.value.state)
        assertEquals(true, activity.appContainer.startupFinished.value)
        assertTrue(screenText(activity).containsAll(listOf("Recherche", "> Accueil", "Films", "Direct", "Mes vidéos", "Réglages")))
        // The start route is left at once for the home page.
        assertTrue(activity.navController.currentDestination?.route != MainActivity.START_ROUTE)
    }

    @Test
    fun backOnTheFirstPageAsksBeforeLeavingTheApp() {
        val activity = start(null)

        activity.onBackPressedDispatcher.onBackPressed()
        settle(1000)
        assertTrue(screenText(activity).contains("Voulez-vous quitter l'application ?"))

        click(activity, "Oui")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showDialogOpensThePopupAndHandsTheChosenActionToItsCallback() {
        val activity = start(null)
        var chosen: Any? = null

        activity.screensaverViewModel.showDialog(
            activity.navController, "Titre", "Connectez-vous", listOf(ConsentAction.se_connecter, ConsentAction.retour),
        ) { chosen = it }
        settle(1000)
        assertTrue(screenText(activity).containsAll(listOf("Titre", "Connectez-vous", "Se connecter", "Retour")))

        click(activity, "Retour")
        // The pressed button is handed on as a Presentation whose id is its index.
        assertEquals(1, (chosen as Presentation).id)
    }

    private fun start(intent: Intent?): MainActivity {
        val controller = if (intent == null) {
            Robolectric.buildActivity(MainActivity::class.java)
        } else {
            Robolectric.buildActivity(MainActivity::class.java, intent.setClassName("com.velnemex.ethanol.tv", MainActivity::class.java.name))
        }
        val activity = controller.setup().get()
        this.activity = activity
        settle(3000)
        return activity
    }

    /**
     * Lets the main looper and the app's background work run for [ms]. Robolectric draws no frames,
     * and Compose lays out (and so composes the scaffold's body) when it draws, so each step lays
     * the windows out as a frame would.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity?.let { windows(it).flatMap { view -> composeViews(view) }.forEach { root -> root.measureAndLayoutForTest() } }
            Thread.sleep(50)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    private fun click(activity: MainActivity, text: String) {
        var node: SemanticsNode? = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // The text's own node, or the clickable (a button) that holds it.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2000)
    }

    private fun screenText(activity: MainActivity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** The activity's window and the dialogs shown above it. */
    private fun windows(activity: MainActivity): List<View> =
        listOf(activity.window.decorView.rootView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun nodes(activity: MainActivity): List<SemanticsNode> =
        windows(activity).flatMap { composeViews(it) }.map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap { all(it) }

    private fun composeViews(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
