package ads.player

import alsania.PlayerSource
import android.app.Application
import android.os.Handler
import android.os.Looper
import ads.model.AdClient
import ads.model.AdSource
import ads.model.AdvertisingConfig
import app.analytics.Enabled
import app.di2.ComponentImpl
import app.playback.PlayerStore
import app.playback.UpdatePlayback
import app.error.ErrorCode
import app.playback.events.Destroy
import app.playback.events.Error
import app.playback2.PlayState
import dispatch.PlayerEventDispatcher
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.events.PlayerApi
import request.RequestContext
import source.config.SourceConfig
import source.config.SourceItem
import testing.StubBackend

/**
 * The ad scope of a playlist whose player config schedules a VAST pre-roll (the stub ad server's
 * tag): the playlist's AdsController builds its ad components (the ad scope's nine bindings),
 * schedules the ad and registers the break players (IMA's and the own loader's). The job is behind
 * the licence check: once the content plays, the stub server's refusal comes back as the player's
 * error and releases the player, which cancels the coroutine scope of the player's graph that the
 * playlist's scopes are children of and releases the ad player, so the ad's load from the tag, the
 * break (AdBreakStarted) and the ad player's load of the ad's media are beyond the refusal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdScopeTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun vastPreRollIsScheduledUntilTheLicenceRefusalReleasesThePlayer() {
        val tag = "${backend.base}/ads/router/441/vast"
        val preRoll = ads.model.AdItem(arrayOf(AdSource(AdClient.Bitmovin, tag, 8.0, 8.0)), "pre", 0.0)
        val player = PlayerApi.create(RuntimeEnvironment.getApplication(),
            PlayerConfig(advertisingConfig = AdvertisingConfig(listOf(preRoll))), Enabled())
        val url = "${backend.base}/media/hls/master.m3u8"
        val config = SourceConfig(url, SourceItem.Hls, null, null, null, false, null, null, null, null, null, null, null, null, null, 0xfff8)
        val playlist = player.playerComponent.create(
            RequestContext(listOf(PlayerSource(url, config, PlayerEventDispatcher(Handler(Looper.getMainLooper()))))),
        ) as ComponentImpl
        playlist.store.initialize(playlist) // as PlayerImpl.load does

        val adsController = playlist.requestBuilder.get() as AdsController
        val components = adsController.components!!
        val ad = (components.adState.scope.value as List<*>).single() as AdItem
        assertEquals(AdHolder.Bitmovin, ad.type)
        // The ad player holds IMA's player for IMA breaks.
        assertTrue((components.galveZo as AdPlayerComposite).players.containsKey(AdHolder.Ima))

        // The own loader's break player is registered for AdHolder.Bitmovin.
        val composite = components.galveZo as AdPlayerComposite
        assertTrue(composite.players.containsKey(AdHolder.Bitmovin))

        // The content plays; the licence refusal comes back as the player's error and releases the
        // player, which cancels the graph's coroutine scope the playlist's scopes hang on (so the
        // ad's load and break are beyond the refusal).
        val errors = mutableListOf<Error>()
        val destroyed = mutableListOf<Destroy>()
        player.addEventListener(Error::class) { e: Error -> errors += e }
        player.addEventListener(Destroy::class) { e: Destroy -> destroyed += e }
        val store = playlist.sharedCache.get() as PlayerStore
        store.dispatch(UpdatePlayback(PlayState.Play))
        store.dispatch(UpdatePlayback(PlayState.Playing))
        val end = System.currentTimeMillis() + 10_000
        while (destroyed.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), errors.map { it.code })
        assertTrue((player as player.events.PlayerImpl).isDestroyed)
        assertEquals(1, destroyed.size)
        // Only the player checks its licence; the ad player has none of its own.
        assertEquals(1, backend.collected("/licensing/licensing").size)
    }
}
