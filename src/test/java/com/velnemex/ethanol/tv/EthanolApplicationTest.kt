package com.velnemex.ethanol.tv

import androidx.test.core.app.ApplicationProvider
import app.auth.ServiceFactory
import app.entrypoint.AppContainerEntryPoint
import app.di.AppComponent
import app.di.AppContainer
import app.provider.AppInitializer
import app.state.ConsentSettings.Companion.dataStore
import app.state.TweaksConfig
import com.velnemex.farkit.startup.InitializationProvider
import dagger.hilt.android.EntryPointAccessors
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        val container = start(Path.of("stubs/server/data"))
        waitFor { runCatching { container.config }.getOrNull() }
        runBlocking { AppInitializer.instance!!.awaitPending() }
        assertEquals("Accueil", container.config.menu.first { it.active }.title)
        // The config's feature flag is stored in the settings store.
        val stored = runBlocking { application.dataStore.data.first()[TweaksConfig.FEATURES_ENABLED_KEY] }
        assertEquals(container.config.features.enabled, stored)
    }

    @Test
    fun aMenuWithoutDefaultItemFailsTheStart() {
        val data = Files.createTempDirectory("stub-data")
        Path.of("stubs/server/data").toFile().copyRecursively(data.toFile())
        val structure = data.resolve("structure.json")
        Files.writeString(structure, Files.readString(structure).replace(Regex("\"active\":\\s*true"), "\"active\": false"))
        val container = start(data)
        waitFor { runCatching { container.config }.getOrNull() }
        val failure = runCatching { runBlocking { AppInitializer.instance!!.awaitPending() } }.exceptionOrNull()
        assertTrue(failure.toString(), generateSequence(failure) { it.cause }.any { "No default selected item" in (it.message ?: "") })
    }

    private val application = ApplicationProvider.getApplicationContext<EthanolApplication>()

    /** Starts the stub backend on [data] and the app's initializers as the process start does. */
    private fun start(data: Path): AppContainer {
        server = StubServer.start(0, data)
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
        // A new process has no initializer yet (the sandbox keeps statics between tests).
        AppInitializer.instance = null
        // Robolectric installs no content provider by itself: create the manifest's one as Android does.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velnemex.ethanol.tv.farkit-startup")
        waitFor { AppInitializer.instance }
        val component = EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent
        return component.appContainerProvider.get()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
    }

    private lateinit var server: StubServer

    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }
}
