/*
 * Each test starts from the stub backend's container and reads what the collector got at the
 * Imagino events path. Consent for the vendor is set on the backend before the tracker runs. The
 * first two tests check the JSON of a PAGEVIEW and a LOGIN, comparing the user id with hashValue
 * of the email, and the last test waits a fixed 300 ms and then expects no post.
 */
package analytics

import android.app.Application
import app.auth.SsoLoginManager
import app.di.AppContainer
import app.model2.Page
import app.model2.PageIntegrationItem
import app.model2.UserInfos
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import kotlinx.coroutines.runBlocking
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
import utils.hashValue

/**
 * Imagino events: a displayed page becomes a PAGEVIEW, and the login that a pairing's user data sync
 * announces a LOGIN, posted to the stub collector once the user consented to the Imagino vendor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImaginoTrackerTest {
    @get:Rule
    val backend = StubBackend()
    private lateinit var repo: SsoLoginManager
    private lateinit var container: AppContainer

    @Before
    fun start() {
        container = backend.container()
        repo = container.repositoryCollection.authRepository
    }

    /**
     * count is handed to collected: the tests pass 1 when one post is expected and the default 0
     * when checking for none.
     */
    private fun events(count: Int = 0) = backend.collected("/collect/imagino/events", count).map { it.body }

    /**
     * The integration item's map supplies host, url and page, and the first test expects url to be
     * sent as src rather than as url.
     */
    private fun page() = Page(
        "accueil", "Accueil", emptyList(), emptyMap(),
        PageIntegrationItem(null, mapOf("host" to "ethanol-tv", "url" to "/accueil", "page" to "home"))
    )

    @Test
    fun pageViewOfAnSsoUserCarriesTheHashedEmailAndLoginStatus() {
        backend.consent("imagino-K7dDpXrp")
        // An SSO-method user is stored so the tracker sees a signed-in user, which the event then
        // marks as Connecté.
        runBlocking { repo.storeUser(User("a", "r", "i", AuthMethod.SSO)) }
        container.userInfoStore.value = UserInfos("alice@example.com", null, null, null, null)

        ImaginoTracker(RuntimeEnvironment.getApplication(), container).onStateChanged(page())

        val sent = events(1)
        assertEquals(1, sent.size)
        val e = sent[0]
        assertTrue(e, e.contains("\"eventType\":\"PAGEVIEW\""))
        assertTrue(e, e.contains("\"eventValue\":\"/accueil\""))
        assertTrue(e, e.contains("\"host\":\"ethanol-tv\""))
        assertTrue(e, e.contains("\"user_id\":\"${hashValue("alice@example.com")}\""))
        assertTrue(e, e.contains("\"user_category\":\"Connecté\""))
        assertTrue(e, e.contains("\"page\":\"home\"") && e.contains("\"src\":\"/accueil\"") && !e.contains("\"url\""))
    }

    @Test
    fun theUserDataSyncAfterAPairingIsSentAsLoginWithTheHashedEmail() {
        backend.consent("imagino-K7dDpXrp")
        container.actionHistory.register(ImaginoTracker(RuntimeEnvironment.getApplication(), container))
        val account = backend.signedIn(backend.accountViewModel(container))
        // A phone validated the code: the sync that follows tells the trackers of the login.
        account.pairingValidated = true
        runBlocking { account.fetchUserInfos() }

        // Other events may reach the collector too, so the LOGIN is picked out by its eventType
        // instead of being taken as the first post.
        val login = events(1).firstOrNull { it.contains("\"eventType\":\"LOGIN\"") } ?: error("no LOGIN reached the collector")
        assertTrue(login, login.contains("\"eventValue\":\"${hashValue("alice@example.com")}\""))
    }

    @Test
    fun nothingIsSentWithoutTheVendorsConsent() {
        backend.consent("imagino-K7dDpXrp", false)
        ImaginoTracker(RuntimeEnvironment.getApplication(), container).onStateChanged(page())
        // When no post is expected there is nothing to wait for, so a fixed pause gives the
        // tracker time to post before the check.
        Thread.sleep(300)
        assertTrue(events().isEmpty())
    }
}
