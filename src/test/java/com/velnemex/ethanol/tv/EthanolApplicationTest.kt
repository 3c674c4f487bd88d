package com.velnemex.ethanol.tv

import androidx.test.core.app.ApplicationProvider
import app.auth.ServiceFactory
import app.entrypoint.AppContainerEntryPoint
import app.di.AppComponent
import app.provider.AppInitializer
import app.state.ConsentSettings.Companion.dataStore
import app.state.TweaksConfig
import com.velnemex.farkit.startup.InitializationProvider
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * The app's start as Android runs it: the Application with its component, then the manifest's
 * InitializationProvider, whose initializers load the config from the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class EthanolApplicationTest {
    @Test
    fun startLoadsTheConfigThroughTheInitializers() {
        val application = ApplicationProvider.getApplicationContext<EthanolApplication>()
        // A new process has no initializer yet (the sandbox keeps statics between tests).
        AppInitializer.instance = null
        // Robolectric installs no content provider by itself: create the manifest's one as Android does.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velnemex.ethanol.tv.farkit-startup")
        val component = EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent
        val container = component.appContainerProvider.get()
        waitFor { runCatching { container.config }.getOrNull() }
        runBlocking { AppInitializer.instance!!.awaitPending() }
        assertEquals("Accueil", container.config.menu.first { it.active }.title)
        // The config's feature flag is stored in the settings store.
        val stored = runBlocking { application.dataStore.data.first()[TweaksConfig.ENABLED_KEY] }
        assertEquals(container.config.features.enabled, stored)
    }

    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0, Path.of("stubs/server/data"))
            System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
        }
    }
}
