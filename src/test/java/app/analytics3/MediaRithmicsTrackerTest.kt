/*
 * Checks that MediaRithmicsTracker turns app events into posted user activities. Each displayed
 * page becomes a page_view activity, which carries the previous page's URL as its referrer.
 * Storing an SSO user becomes a profile activity with a hashed email, and an anonymous user leads
 * to no post. Each test stores its user through the auth repository that the tracker's container
 * also holds. It then reads the posted bodies back from the stub backend's collector path.
 */
package app.analytics3

import android.app.Application
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.login2.AdvertisingIdProvider
import app.model2.Page
import app.model2.PageIntegrationItem
import app.model2.UserInfos
import app.state.ConsentSettings
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Mediarithmics user activities: a displayed page with mediarithmics integration data is signed
 * with the keys from the config API and posted to the stub collector.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaRithmicsTrackerTest {
    @get:Rule
    val backend = StubBackend()
    /**
     * This is the same object as the container's auth repository (see start), so a user stored
     * here is the user the tracker sees.
     */
    private lateinit var repo: SsoLoginManager
    private lateinit var container: AppContainer

    @Before
    fun start() {
        container = backend.container().apply {
            // The config is loaded synchronously from the auth repository, and the consent
            // settings are set after it, so a tracker built later in the test finds both on the
            // container.
            config = runBlocking { repositoryCollection.authRepository.loadConfig() }
            consentSettings = ConsentSettings(RuntimeEnvironment.getApplication())
        }
        repo = container.repositoryCollection.authRepository
    }

    @After
    fun stop() {
        // The advertising id is set on AdvertisingIdProvider itself, not on the container, so it
        // is cleared here to keep one test's id out of the next test.
        AdvertisingIdProvider.setAdvertisingId(null)
    }

    /**
     * Returns the bodies posted to the DATAMART_ID user_activities path; the count is passed
     * straight through to collected.
     */
    private fun activities(count: Int = 0) =
        backend.collected("/collect/mediarithmics/v1/datamarts/DATAMART_ID/user_activities", count).map { it.body }

    private fun page(integration: Map<String, Any?>?) =
        Page("accueil", "Accueil", emptyList(), emptyMap(), PageIntegrationItem(integration, null))

    @Test
    fun displayedPageIsPostedAsAUserActivityWithTheReferrerOfThePreviousPage() {
        runBlocking { repo.storeUser(User("a", "r", "i", AuthMethod.TRANSPARENT, "p-1", "ads-1")) }
        val tracker = MediaRithmicsTracker(RuntimeEnvironment.getApplication(), container)
        tracker.onStateChanged(page(mapOf("event_name" to "page_view", "\$url" to "/accueil", "parametres" to mapOf("rubrique" to "home"))))
        // The result is dropped; the call only sits between the two pages, so whatever collected
        // does for a count of 1 happens before the second page is shown.
        activities(1)
        tracker.onStateChanged(page(mapOf("event_name" to "page_view", "\$url" to "https://www.streaming.example/film/1")))

        val sent = activities(2)
        assertEquals(2, sent.size)
        val first = sent[0]
        assertTrue(first, first.contains("\"\$event_name\":\"page_view\""))
        // The relative "/accueil" given to the first page comes back as the full portal URL, and
        // the "parametres" map becomes the single element of "contents".
        assertTrue(first, first.contains("\"\$url\":\"https://www.portal.example/accueil\""))
        assertTrue(first, first.contains("\"contents\":[{\"rubrique\":\"home\"}]"))
        // The agent id joins the fixed COMPARTMENT_ID with the stored user's ads id "ads-1".
        assertTrue(first, first.contains("\"\$user_agent_id\":\"dev:COMPARTMENT_ID:ads-1\""))
        // The second activity's referrer is the first page's full URL, not the relative path that
        // page was given.
        assertTrue(sent[1], sent[1].contains("\"referrer\":\"https://www.portal.example/accueil\""))
    }

    @Test
    fun ssoLoginSendsTheUserProfileWithTheHashedEmail() {
        AdvertisingIdProvider.setAdvertisingId("gaid-1")
        container.userInfoStore.value = UserInfos("alice@example.com", null, "1990-01-01", null, "75001")
        // The tracker is built before the SSO user is stored, so storing the user is what triggers
        // the profile post; the advertising id and user infos are in place before both.
        MediaRithmicsTracker(RuntimeEnvironment.getApplication(), container)
        runBlocking { repo.storeUser(User("a", "r", "i", AuthMethod.SSO, null, "ads-1")) }

        val sent = activities(1)
        assertEquals(1, sent.size)
        val hash = "alice@example.com".sha256Hex()
        assertTrue(sent[0], sent[0].contains("\"\$event_name\":\"\$set_user_profile_properties\""))
        // The account id is the SHA-256 hex of the email, and the raw address may not appear
        // anywhere in the body.
        assertTrue(sent[0], sent[0].contains("\"\$user_account_id\":\"$hash\"") && !sent[0].contains("alice@"))
        assertTrue(sent[0], sent[0].contains("\"date_of_birth\":\"1990-01-01\"") && sent[0].contains("\"postal_code\":\"75001\""))
    }

    @Test
    fun anonymousUserSendsNothing() {
        runBlocking { repo.storeUser(User("a", "r", "i", AuthMethod.ANONYMOUS, null, "ads-1")) }
        MediaRithmicsTracker(RuntimeEnvironment.getApplication(), container)
            .onStateChanged(page(mapOf("event_name" to "page_view")))
        // A negative check has nothing to wait for, so the test sleeps a fixed 300 ms; only posts
        // made within that time are covered.
        Thread.sleep(300)
        assertTrue(activities().isEmpty())
    }
}
