package com.velnemex.ethanol.mosaic.ui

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
 * Job 11 on screen: the menu's "Direct" entry opens the mosaic route, whose grid shows the stub
 * backend's items of the direct page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class MosaicScreenTest {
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
    fun directInTheMenuShowsTheMosaicOfTheDirectPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        this.activity = activity
        settle(3000)

        click(activity, "Direct")
        val end = System.currentTimeMillis() + 30_000
        while (!screenText(activity).contains("Mystères de la mer") && System.currentTimeMillis() < end) settle(200)

        assertTrue(activity.navController.currentDestination?.route!!.startsWith("mosaique?"))
        assertTrue(screenText(activity).containsAll(listOf("Match en direct", "Le Grand Voyage", "Mystères de la mer")))
    }

    /** Lets the main looper and the app's background work run for [ms], laying the windows out as a frame would. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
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

    private fun click(activity: MainActivity, text: String) {
        var node: SemanticsNode? = nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        // The text's own node, or the clickable that holds it.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(1000)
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
