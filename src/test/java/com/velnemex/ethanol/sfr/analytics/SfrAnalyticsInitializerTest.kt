package com.velnemex.ethanol.sfr.analytics

import analytics.CollectorUrl
import androidx.test.core.app.ApplicationProvider
import app.auth.ServiceFactory
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.model2.Page
import app.model2.PageIntegrationItem
import app.provider.AppInitializer
import app.provider.InitializerStarter
import com.velnemex.ethanol.tv.EthanolApplication
import dagger.hilt.android.EntryPointAccessors
import io.didomi.sdk.CurrentUserStatus
import io.didomi.sdk.Didomi
import java.net.URI
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * The trackers from the app's start: the app component and the manifest's initializers register them
 * into the action history, and a page recorded there is posted to the (stub) partner tracking and
 * Imagino collectors.
 */
@RunWith(RobolectricTestRunner::class)
class SfrAnalyticsInitializerTest {
    private val server = StubServer.start(0, Path.of("stubs/server/data"))

    @Test
    fun aRecordedPageReachesTheTrackersCollectors() {
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
        System.setProperty(CollectorUrl.PROPERTY, "http://127.0.0.1:${server.port()}")
        AppInitializer.instance = null
        // What InitializationProvider.onCreate launches, run here so that discovery has finished before
        // the wait for the initializers
        InitializerStarter.start(ApplicationProvider.getApplicationContext())
        runBlocking { AppInitializer.instance!!.awaitPending() }
        val application = ApplicationProvider.getApplicationContext<EthanolApplication>()
        val container = (EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent)
            .appContainerProvider.get()

        Didomi.getInstance().currentUserStatus.vendors["imagino-K7dDpXrp"] = CurrentUserStatus.VendorStatus("imagino-K7dDpXrp", true)

        container.actionHistory.trackPage(
            Page("accueil", "Accueil", emptyList(), emptyMap(), PageIntegrationItem(null, mapOf("url" to "/accueil")))
        )

        val log = waitFor {
            URI("http://127.0.0.1:${server.port()}/collect/log").toURL().readText()
                .takeIf { "/collect/tracking/" in it && "/collect/imagino/events" in it }
        }
        assertTrue(log, Regex("\"path\":\"/collect/tracking/\".*page_id[^,]*accueil").containsMatchIn(log))
    }

    @After
    fun stop() {
        Didomi.getInstance().currentUserStatus.vendors.clear()
        server.stop()
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
        System.clearProperty(CollectorUrl.PROPERTY)
    }

    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }
}
