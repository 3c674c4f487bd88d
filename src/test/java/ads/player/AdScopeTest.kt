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
import dispatch.PlayerEventDispatcher
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import player.events.PlayerApi
import request.RequestContext
import source.config.SourceConfig
import source.config.SourceItem
import testing.StubBackend

/**
 * The ad scope of a playlist whose player config schedules a VAST pre-roll (the stub ad server's
 * tag): the playlist's AdsController builds its ad components (the ad scope's nine bindings) and
 * schedules the ad for the own (VAST) loader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdScopeTest {
    @get:Rule
    val backend = StubBackend()

    @Test
    fun vastPreRollIsScheduledInTheAdScope() {
        val tag = "${backend.base}/ads/router/441/vast"
        val preRoll = ads.model.AdItem(arrayOf(AdSource(AdClient.Bitmovin, tag, 8.0, 8.0)), "pre", 0.0)
        val player = PlayerApi.create(RuntimeEnvironment.getApplication(),
            PlayerConfig(advertisingConfig = AdvertisingConfig(listOf(preRoll))), Enabled())
        val url = "${backend.base}/media/hls/master.m3u8"
        val config = SourceConfig(url, SourceItem.Hls, null, null, null, false, null, null, null, null, null, null, null, null, null, 0xfff8)
        val playlist = player.playerComponent.create(
            RequestContext(listOf(PlayerSource(url, config, PlayerEventDispatcher(Handler(Looper.getMainLooper()))))),
        ) as ComponentImpl

        val adsController = playlist.requestBuilder.get() as AdsController
        val components = adsController.components!!
        val ad = (components.adState.scope.value as List<*>).single() as AdItem
        assertEquals(AdHolder.Bitmovin, ad.type)
        // The ad player holds IMA's player for IMA breaks.
        assertTrue((components.galveZo as AdPlayerComposite).players.containsKey(AdHolder.Ima))
    }
}
