package com.velnemex.ethanol.common.initializer

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.model2.Page
import com.velnemex.ethanol.tv.EthanolApplication
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StubBackend

/**
 * Piano Analytics from the app's start: the initializer sets up the SDK and registers the tracker,
 * and a page recorded in the action history is posted as page.display to the (stub) collector,
 * with the identifying device fields only when the Piano vendor has the user's consent.
 */
@RunWith(RobolectricTestRunner::class)
class PianoInitializerTest {
    @get:Rule
    val backend = StubBackend()

    private fun startAndShowAPage(consent: Boolean): String {
        val application = ApplicationProvider.getApplicationContext<EthanolApplication>()
        backend.consent("atinterne-cWQKHeJZ", consent)
        // Once the manifest lists the initializer, the app's start may have registered the tracker already.
        try {
            runBlocking { PianoInitializer().create(application) }
        } catch (e: IllegalStateException) {
            if (e.message?.contains("already been registered") != true) throw e
        }
        val container = (EntryPointAccessors.fromApplication(application, AppContainerEntryPoint::class.java) as AppComponent).appContainer()
        container.actionHistory.trackPage(Page("accueil", "Accueil", emptyList(), mapOf("page" to "accueil", "page_chapter1" to "home"), null))
        val event = backend.collected("/collect/piano/event", 1).firstOrNull() ?: error("no Piano event reached the collector")
        assertTrue(event.query, event.query!!.startsWith("idclient="))
        return event.body
    }

    @Test
    fun aShownPageIsSentAsPageDisplayWithTheDeviceIdOnceConsented() {
        val event = startAndShowAPage(consent = true)
        assertTrue(event, event.contains("\"name\":\"page.display\""))
        assertTrue(event, event.contains("\"page\":\"accueil\"") && event.contains("\"page_chapter1\":\"home\""))
        assertTrue(event, event.contains("\"user_category\":\"Non connecté\"") && event.contains("\"device_id\":"))
    }

    @Test
    fun withoutConsentThePageIsSentWithoutIdentifyingFields() {
        val event = startAndShowAPage(consent = false)
        assertTrue(event, event.contains("\"name\":\"page.display\"") && event.contains("\"page\":\"accueil\""))
        assertFalse(event, event.contains("device_id") || event.contains("user_email_hash"))
    }
}
