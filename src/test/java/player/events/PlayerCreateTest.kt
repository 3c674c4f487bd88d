package player.events

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.error.ErrorCode
import app.playback.events.Error
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * The SDK's creator (PlayerApi.create, which the app's player setup calls) builds the player from
 * its graph: the player holds the given config, and its licence check, started by the new player
 * with the config's key, reaches the stub licensing server, whose refusal comes back as the
 * player's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerCreateTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun theCreatedPlayerReportsTheLicenceRefusal() {
        val config = PlayerConfig(key = "licence-key")
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), config, Enabled())
        val errors = mutableListOf<Error>()
        player.addEventListener(Error::class) { e: Error -> errors += e }

        val deadline = System.currentTimeMillis() + 10_000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertSame(config, player.config)
        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), errors.map { it.code })
    }
}
