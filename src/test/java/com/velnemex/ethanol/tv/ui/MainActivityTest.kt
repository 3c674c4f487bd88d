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
import app.auth.ServiceFactory
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.provider.AppInitializer
import com.velnemex.ethanol.tv.EthanolApplication
import com.velnemex.farkit.startup.InitializationProvider
import dagger.hilt.android.EntryPointAccessors
import java.net.URLDecoder
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * The launcher activity as the process start reaches it: the initializers (the manifest's) load the
 * config and register the routes, then MainActivity runs the start chain (startup gate, main
 * content, navigation host) against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class MainActivityTest {
    private lateinit var server: StubServer
    private var activity: MainActivity? = null

    @Before
    fun startBackend() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
        AppInitializer.instance = null
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velnemex.ethanol.tv.farkit-startup")
        waitFor { AppInitializer.instance != null }
        runBlocking { AppInitializer.instance!!.awaitPending() }
        val application = ApplicationProvider.getApplicationContext<EthanolApplication>()
        val component = EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent
        waitFor { runCatching { component.appContainerProvider.get().config }.isSuccess }
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
    }

    @Test
    fun startShowsTheMenuAndOpensTheHomePage() {
        val activity = start(null)
        println("SCREEN " + screenText(activity) + " route " + activity.navController.currentDestination?.route +
            " banner " + activity.screensaverViewModel.isBannerShown.value + " dismissed " + activity.screensaverViewModel.isDismissed.value +
            " state " + activity.startupStateViewModel.state.value + " nodes " + nodes(activity).size + " graph " + runCatching { activity.navController.graph.nodes.size() }.toString())
        println("TREE " + nodes(activity).map { it.config.toString() })

        assertTrue(screenText(activity).containsAll(listOf("Recherche", "> Accueil", "Films", "Direct", "Mes vidéos", "Réglages")))
        assertEquals("default?endpoint={endpoint}", activity.navController.currentDestination?.route)
        assertEquals("/v1/page?page_type=default&page_id=accueil", endpoint(activity))
    }

    @Test
    fun menuClickOpensTheEntrysPage() {
        val activity = start(null)

        click(activity, "Films")

        assertEquals("/v1/page?page_type=default&page_id=films", endpoint(activity))
        assertTrue(screenText(activity).contains("> Films"))
    }

    @Test
    fun launchDeepLinkOpensItsTranslatedPageAboveHome() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/films"))
        val activity = start(intent)

        assertEquals("/v1/page?page_type=default&page_id=films", endpoint(activity))
        assertEquals(
            "/v1/page?page_type=default&page_id=accueil",
            URLDecoder.decode(activity.navController.previousBackStackEntry!!.arguments!!.getString("endpoint"), "utf-8"),
        )
    }

    @Test
    fun backOnHomeAsksBeforeLeavingTheApp() {
        val activity = start(null)

        activity.onBackPressedDispatcher.onBackPressed()
        settle(1000)
        assertTrue(screenText(activity).contains("Voulez-vous quitter l'application ?"))

        click(activity, "Oui")
        assertTrue(activity.isFinishing)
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

    private fun endpoint(activity: MainActivity): String? =
        activity.navController.currentBackStackEntry?.arguments?.getString("endpoint")?.let { URLDecoder.decode(it, "utf-8") }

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
        val node = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        node.config[SemanticsActions.OnClick].action!!.invoke()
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
