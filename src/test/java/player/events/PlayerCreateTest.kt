package player.events

import alsania.SourceRegistry
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.error.ErrorCode
import app.playback.events.Error
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import request.RequestContext
import testing.StubBackend
import testing.newStubHlsSource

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

    /**
     * The player's component factory (set by PlayerApi.create) builds the playlist's component over
     * the player's graph: for a playlist of the stub server's HLS stream it hands out the
     * playlist's source registry, the same one on each call, which attaches no source before
     * the player initializes it.
     */
    @Test
    fun theCreatedPlayerBuildsThePlaylistComponent() {
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val source = newStubHlsSource(backend.base)

        val component = player.playerComponent.create(RequestContext(listOf(source)))

        val registry: SourceRegistry = component.store
        assertSame(registry, component.store)
        assertTrue(registry.sources.isEmpty())
    }
}
