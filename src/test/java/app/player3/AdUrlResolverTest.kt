/*
 * Checks AdUrlResolver.fetchAdUrl for an SSO user. The test stores the user in the stubbed
 * backend's auth repository and an email in the user info store. It then parses the returned URL
 * and compares its path and query parameters. Placeholders are filled both in the router path and
 * inside caller parameter values.
 */
package app.player3

import android.app.Application
import android.net.Uri
import app.model2.UserInfos
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import config.SdkConfig
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * Job 15: the pre-roll ad URL built from the backend's router URL and parameters, for an SSO user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdUrlResolverTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun routerUrlGetsRouterIdCallerParamsAndFixedDeviceParams() {
        val app = RuntimeEnvironment.getApplication()
        val container = backend.container()
        // storeUser suspends, hence runBlocking; the user's last field, "ads-1", comes back as
        // both did and userid.
        runBlocking { container.repositoryCollection.authRepository.storeUser(User("a", "r", "i", AuthMethod.SSO, "p", "ads-1")) }
        container.userInfoStore.value = UserInfos("a@b.c", null, null, null, null)

        val url = runBlocking {
            AdUrlResolver(app, container, SdkConfig()).fetchAdUrl(
                "http://ads.example/router/{{ROUTER_ID}}/vast",
                mapOf("channel_name" to "{{device-conf}}-live", "w" to 640, "pos" to 2.0)
            )
        }
        val uri = Uri.parse(url)
        assertEquals("/router/441/vast", uri.path)
        // Only the placeholder is replaced; the caller's "-live" suffix stays.
        assertEquals("IPTV_example_device-live", uri.getQueryParameter("channel_name"))
        // The fixed device values win over a caller parameter of the same name.
        assertEquals("1920", uri.getQueryParameter("w"))
        // The Double 2.0 is written as "2", without a fraction.
        assertEquals("2", uri.getQueryParameter("pos"))
        assertEquals("ads-1", uri.getQueryParameter("did"))
        assertEquals("ads-1", uri.getQueryParameter("userid"))
        // The expected email is the lowercase hex SHA-256 digest of the address's bytes, 64
        // characters, not the address itself.
        val sha = MessageDigest.getInstance("SHA-256").digest("a@b.c".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(sha, uri.getQueryParameter("email"))
        assertEquals("1.7.3", uri.getQueryParameter("appVersion"))
        assertEquals(app.packageName, uri.getQueryParameter("app_bundle"))
    }
}
