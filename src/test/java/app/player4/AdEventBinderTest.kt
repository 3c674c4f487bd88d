package app.player4

import ads.model.Ad
import android.app.Application
import android.os.Handler
import android.os.Looper
import app.playback.events.AdError
import app.playback.events.AdFinishedEvent
import app.playback.events.AdStarted
import dispatch.MainHandlerDispatcher
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The web UI bridge's ad tracking: the binder follows the player's ad events to know which ad a
 * dismiss request may reach, and stops following them once disposed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdEventBinderTest {
    private val player = MainHandlerDispatcher(Handler(Looper.getMainLooper()))

    private fun ad(adId: String) = object : Ad {
        override val isLinear = true
        override val width = 0
        override val height = 0
        override val id = adId
        override val mediaFileUrl: String? = null
        override val clickThroughUrl: String? = null
        override val data: Any? = null
        override fun onDestroy() {}
    }

    private fun started(ad: Ad) = AdStarted(null, null, 0, 10.0, 0.0, "pre", -1.0, ad)

    @Test
    fun startedAdIsCurrentUntilItFinishesOrFailsAndADisposedBinderFollowsNoMore() {
        val binder = AdEventBinder(player)
        val first = ad("a1")
        player.dispatchEvent(started(first))
        assertSame(first, binder.currentAd)
        player.dispatchEvent(AdFinishedEvent(first))
        assertNull(binder.currentAd)

        player.dispatchEvent(started(ad("a2")))
        player.dispatchEvent(AdError(null, 400, "failed", null))
        assertNull(binder.currentAd)

        // Once disposed, the binder follows the player no more.
        val disposed = AdEventBinder(player)
        disposed.dispose()
        player.dispatchEvent(started(ad("a3")))
        assertNull(disposed.currentAd)
    }
}
