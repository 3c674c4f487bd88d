package app.startup

import com.velnemex.ethanol.tv.ui.MainActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.ShowNoticeEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StubBackend
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * Consent (Didomi): the listener MainActivity registers hides the main content while the consent
 * notice shows, brings it back when the notice hides, and sends a changed consent to the user's
 * account (updateUser with the consent string).
 */
@RunWith(RobolectricTestRunner::class)
class ConsentListenerTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun theNoticeHidesTheMainContentAndAChangedConsentGoesToTheAccount() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Réglages") }
        // The listener onCreate registered with the consent SDK (the last one added).
        val listeners = Didomi::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(Didomi.getInstance()) as List<*>
        val listener = listeners.last() as EventListener

        listener.showNotice(ShowNoticeEvent())
        settle(activity, 1000)
        assertFalse(screenText(activity).contains("Réglages"))

        listener.hideNotice(HideNoticeEvent())
        settleUntil(activity) { screenText(activity).contains("Réglages") }
        assertTrue(screenText(activity).contains("Réglages"))

        backend.signedIn(activity.mainViewModel)
        assertTrue(userUpdates().isEmpty())
        listener.consentChanged(ConsentChangedEvent())
        settleUntil(activity) { userUpdates().isNotEmpty() }
        assertEquals("""{"x-consent-string":""}""", userUpdates().last().body)
    }

    private fun userUpdates() = backend.collected("/").filter { it.path.endsWith("/user") }
}
