package com.velnemex.ethanol.contentpage.ui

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
import com.velnemex.ethanol.tv.ui.MainActivity
import com.velnemex.farkit.startup.InitializationProvider
import dagger.hilt.android.EntryPointAccessors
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
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * Job 10 as the app starts: the content page feature registers the home route, the app opens home
 * on it and the page draws the rails of the stub backend's home page; a card opens its route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class HomePageTest {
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
    fun homeOpensOnTheDefaultRouteShowsThePageRailsAndACardOpensItsRoute() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        this.activity = activity

        settleUntil { screenText(activity).contains("Mystères de la mer") }

        assertEquals("default?endpoint={endpoint}", activity.navController.currentDestination?.route)
        // The hero banner's carousel shows its first item, then the rails follow with their cards.
        val text = screenText(activity)
        assertTrue(text.containsAll(listOf("Un documentaire sur les routes de la soie.", "Reprendre la lecture", "Documentaires", "Mystères de la mer")))
        assertTrue(text.indexOf("Un documentaire sur les routes de la soie.") < text.indexOf("Documentaires"))

        // A click on the rail's card of video-2 (its clickable image, above its title) opens the
        // route of its "regarder" CTA: the player page's (player?endpoint=), which no feature
        // registers yet, so the app opens the error route about it.
        val title = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Mystères de la mer" } == true }
        val siblings = title.parent!!.children
        val card = siblings.take(siblings.indexOfFirst { it.id == title.id }).last { SemanticsActions.OnClick in it.config }
        card.config[SemanticsActions.OnClick].action!!.invoke()
        settleUntil { activity.navController.currentDestination?.route == "error?msg={msg}" }

        assertEquals("error?msg={msg}", activity.navController.currentDestination?.route)
        val msg = activity.navController.currentBackStackEntry?.arguments?.getString("msg").orEmpty()
        assertTrue(msg, msg.contains("player?endpoint=%2Fv1%2Fpage%3Fpage_type%3Dplayer%26page_id%3Dvideo-2"))
    }

    /**
     * Lets the main looper and the app's background work run until [condition] holds (60 s at
     * most), laying the windows out as a frame would, since Robolectric draws none.
     */
    private fun settleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity?.let { composeViews(it.window.decorView.rootView).forEach { root -> root.measureAndLayoutForTest() } }
            Thread.sleep(50)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    private fun screenText(activity: MainActivity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun nodes(activity: MainActivity): List<SemanticsNode> =
        composeViews(activity.window.decorView.rootView).map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap { all(it) }

    private fun composeViews(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
