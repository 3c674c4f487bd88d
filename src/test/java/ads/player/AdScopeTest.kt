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
import app.playback.events.AdBreakStarted
import app.playback2.PlayState
import dispatch.PlayerEventDispatcher
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
 * tag): the playlist's AdsController builds its ad components (the ad scope's nine bindings) and
 * schedules the ad; once the content plays, the own loader loads the tag and the ad goes to the
 * ad player, whose break player for the own loader's breaks starts the break (AdBreakStarted with
 * the loaded break), and the ad player loads the ad's media as its source through its own graph's
 * playlist component (app/di2/SessionComponent, with no licence check of its own) and plays it once
 * the content is played during the break. Under Robolectric it goes no further here: no built file
 * hands the loaded source to the ExoPlayer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdScopeTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun vastPreRollIsScheduledLoadedAndHandedToTheAdPlayer() {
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

        // Once the content plays, the ad loads (the own loader, on the stub server's VAST answer)
        // and, its offset reached, leaves the schedule for the ad player: the own loader's break
        // player (registered for AdHolder.Bitmovin) starts the loaded break on the player's events.
        val composite = components.galveZo as AdPlayerComposite
        assertTrue(composite.players.containsKey(AdHolder.Bitmovin))
        val started = java.util.concurrent.CopyOnWriteArrayList<AdBreakStarted>()
        composite.eventSink.subscribe(AdBreakStarted::class) { e: AdBreakStarted -> started += e }
        val store = playlist.sharedCache.get() as PlayerStore
        store.dispatch(UpdatePlayback(PlayState.Play))
        store.dispatch(UpdatePlayback(PlayState.Playing))
        val end = System.currentTimeMillis() + 30_000
        while (started.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue((components.adState.scope.value as List<*>).isEmpty())
        val adBreak = started.single().adBreak as ads.model.AdBreak
        assertSame(ad.stateFlow.value, adBreak)
        assertEquals("${backend.base}/media/ad.mp4", (adBreak.ads.single() as ads.model.Ad).mediaFileUrl)

        // The ad player (the player's binding 17, ads.player.AdPlayerFactory) has loaded the ad's media
        // as its source; a play of the content during the break goes to it.
        val adPlayer = ((player as player.events.PlayerImpl).castHelper as AdPlayerFactory).createPlayerWrapper().player
        assertEquals("${backend.base}/media/ad.mp4", adPlayer.loadedSource!!.playerSource.get().sourceUrl)
        playlist.router.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(adPlayer.isPlaying())
        // Only the player checks its licence; the ad player has none of its own.
        assertEquals(1, backend.collected("/licensing/licensing").size)
    }
}
