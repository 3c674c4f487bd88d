package com.velnemex.ethanol.sfr.analytics

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.model2.Page
import app.model2.PageIntegrationItem
import app.provider.AppInitializer
import app.provider.InitializerStarter
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import com.velnemex.ethanol.tv.EthanolApplication
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StubBackend

/**
 * The trackers from the app's start: the app component and the manifest's initializers register them
 * into the action history (Mediarithmics once the config is loaded), and a page recorded there is
 * posted to the (stub) partner tracking, Imagino and Mediarithmics collectors.
 */
@RunWith(RobolectricTestRunner::class)
class SfrAnalyticsInitializerTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun aRecordedPageReachesTheTrackersCollectors() {
        AppInitializer.instance = null
        // What InitializationProvider.onCreate launches, run here so that discovery has finished before
        // the wait for the initializers
        InitializerStarter.start(ApplicationProvider.getApplicationContext())
        runBlocking { AppInitializer.instance!!.awaitPending() }
        val application = ApplicationProvider.getApplicationContext<EthanolApplication>()
        val container = (EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent)
            .appContainerProvider.get()

        backend.consent("imagino-K7dDpXrp")
        // A partner login's user: Mediarithmics identifies the device by its ads id.
        runBlocking { container.repositoryCollection.authRepository.storeUser(User("a", "r", "i", AuthMethod.TRANSPARENT, "p-1", "ads-1")) }

        container.actionHistory.trackPage(
            Page("accueil", "Accueil", emptyList(), emptyMap(), PageIntegrationItem(mapOf("event_name" to "page_view"), mapOf("url" to "/accueil")))
        )

        assertTrue(backend.collected("/collect/imagino/events", 1).isNotEmpty())
        assertTrue(backend.collected("/collect/mediarithmics/v1/datamarts/DATAMART_ID/user_activities", 1).isNotEmpty())
        val tracking = backend.collected("/collect/tracking/", 1)
        assertTrue(tracking.toString(), tracking.any { Regex("page_id[^,]*accueil").containsMatchIn("${it.query} ${it.body}") })
    }
}
