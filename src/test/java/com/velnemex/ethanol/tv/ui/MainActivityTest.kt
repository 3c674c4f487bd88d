package com.velnemex.ethanol.tv.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.nio.file.Path

/**
 * The launcher activity as the process start reaches it: the initializers load the config from the
 * stub backend, then MainActivity is injected and composes its first screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: StubServer

    @Test
    fun startsOnTheConfigMenuWithTheHomeEntryActive() {
        server = StubServer.start(0, Path.of("stubs/server/data"))
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
        AppInitializer.instance = null
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velnemex.ethanol.tv.farkit-startup")
        val end = System.currentTimeMillis() + 60_000
        while (AppInitializer.instance == null && System.currentTimeMillis() < end) Thread.sleep(20)
        runBlocking { AppInitializer.instance!!.awaitPending() }
        val application = ApplicationProvider.getApplicationContext<EthanolApplication>()
        val component = EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent
        while (runCatching { component.appContainerProvider.get().config }.isFailure && System.currentTimeMillis() < end) Thread.sleep(20)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Injected from the app's component.
        assertEquals(component.appContainerProvider.get(), activity.appContainer)
        assertEquals(
            listOf("Recherche", "> Accueil", "Films", "Direct", "Mes vidéos", "Réglages"),
            screenText(activity.window.decorView.rootView),
        )
        // The app's view model factory builds the view models that the consent listener reads.
        assertEquals(false, activity.viewModelBundle.accountViewModel!!.isLoggedInState.value)
        // The home route is the active menu entry's page.
        assertEquals("default", MainActivity.findSelectedLanguageCode(activity).substringBefore('?'))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
    }

    private fun screenText(view: View): List<String> = when {
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
