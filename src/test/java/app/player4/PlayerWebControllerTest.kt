/*
 * Checks the path from a player event to the web page. loadSource loads the bundled page into the
 * controller's WebView, and uiReady on the bridge registered as "Android" marks the page ready.
 * The next event dispatched on the player's event bus is then evaluated as JavaScript.
 * Robolectric's shadow WebView records the loaded URL, the registered interface and the last
 * evaluated script without a real browser.
 */
package app.player4

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.playback.events.TimeChangedEvent
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Dispatchers
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.events.PlayerApi
import scope.ServiceScope
import testing.StubBackend
import ui.FullscreenControl
import ui.UiConfig

/**
 * The player's web UI: the controller loads the shipped page for the player, with the page's
 * bridge under "Android"; once the page reports ready through the bridge, a player event reaches
 * the page as a fireEvent call carrying the event's JSON.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerWebControllerTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun aPlayerEventReachesThePageAsJson() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Handler(Looper.getMainLooper())
        val player = PlayerApi.create(app, PlayerConfig(key = "licence-key"), Enabled())
        val controller = PlayerWebController(
            app, object : FullscreenControl {}, MainHandlerDispatcher(main),
            ServiceScope("webui", null, this, Dispatchers.Main.immediate), {}, {}, main, false,
        )

        controller.loadSource(player, UiConfig())
        // loadSource must have created the WebView; otherwise the !! throws.
        val webView = shadowOf(controller.webView!!)
        assertEquals("file:///android_asset/player-ui.html?uicss=&uijs=&supplementaluicss=", webView.lastLoadedUrl)
        // Reads the shipped asset to check that it defines fireEvent, the function the evaluated
        // script calls.
        assertTrue(app.assets.open("player-ui.html").reader().readText().contains("function fireEvent(name, data)"))

        // The page's load handler.
        (webView.getJavascriptInterface("Android") as PlayerBridge).uiReady()
        player.eventBus.dispatchEvent(TimeChangedEvent(12.5))

        val script = webView.lastEvaluatedJavascript
        val prefix = "fireEvent('onTimeChangedEvent', '"
        assertTrue(script, script.startsWith(prefix) && script.endsWith("');"))
        // The JSON sits URL-encoded between the prefix and the trailing "');", whose 3 characters
        // are cut off before decoding.
        val json = Uri.decode(script.substring(prefix.length, script.length - 3))
        // TimeChangedEvent(12.5) thus serializes its value under the "time" key.
        assertTrue(json, json.contains("\"time\":12.5"))
    }
}
