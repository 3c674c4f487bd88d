package app.ui.banner

import android.view.View
import android.view.ViewGroup
import com.bitmovin.player.PlayerView
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testing.StubBackend
import testing.screenText
import testing.settleUntil

/**
 * Job 16 from the app's start: the home page's hero item with a trailer (the stub page's video-1)
 * gets the banner's player view behind its image; after a second the banner makes its player with
 * the SDK's creator (whose licence check the stub licensing server refuses) and loads the trailer
 * through the whole playlist graph; the licence refusal reaches the banner's listener as the
 * player's error: the banner logs it, stops the player and takes it off its view, so the image stays.
 * The preview's timed stop then moves the carousel to the next item, which has no trailer and so no
 * player view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class BannerPreviewTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun theHeroTrailersLoadFailsSoTheImageStaysAndTheCarouselMovesOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Un documentaire sur les routes de la soie.") }

        // The licence refusal reaches the banner's listener (a Ready may come before it, as the licence server answers).
        val refusal = "error : Licence refused by the local stub server"
        settleUntil(activity) { ShadowLog.getLogsForTag("BitmovinBanner").any { it.msg == refusal } }
        val logs = ShadowLog.getLogsForTag("BitmovinBanner").map { it.msg }
        assertTrue(logs.joinToString(), refusal in logs)
        assertNull(playerViews(activity.window.decorView).single().player)

        settleUntil(activity) { screenText(activity).contains("Plongée au cœur des abysses.") }
        assertTrue(screenText(activity).contains("Plongée au cœur des abysses."))
        settleUntil(activity) { playerViews(activity.window.decorView).isEmpty() }
        assertNull(playerViews(activity.window.decorView).firstOrNull())
        // load() returned: the loader's catch logged no load error.
        val loadErrors = ShadowLog.getLogsForTag("BitmovinBanner").filter { it.msg.startsWith("load error") }
        assertTrue(loadErrors.joinToString { it.msg }, loadErrors.isEmpty())
    }

    private fun playerViews(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
