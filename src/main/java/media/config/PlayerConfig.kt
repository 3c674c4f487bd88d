/*
 * Gathers the player's setting groups into one parcelable config, so callers override only the
 * groups they need. Only key is nullable, and it defaults to null. Licensing defaults to
 * LicensingConfig(0), and each other group defaults to a no-argument instance.
 */
package media.config

import android.os.Parcelable
import ads.model.AdvertisingConfig
import app.buffer.BufferConfig
import app.playback.config.LiveConfig
import cast.RemoteControlConfig
import kotlinx.parcelize.Parcelize
import app.network.NetworkConfig
import media.model.AdaptationConfig
import ui.StyleConfig

@Parcelize
data class PlayerConfig @JvmOverloads constructor(
    val key: String? = null,
    val styleConfig: StyleConfig = StyleConfig(),
    val playbackConfig: PlaybackConfig = PlaybackConfig(),
    val licensingConfig: LicensingConfig = LicensingConfig(0),
    val advertisingConfig: AdvertisingConfig = AdvertisingConfig(),
    val remoteControlConfig: RemoteControlConfig = RemoteControlConfig(),
    val adaptationConfig: AdaptationConfig = AdaptationConfig(),
    val networkConfig: NetworkConfig = NetworkConfig(),
    val liveConfig: LiveConfig = LiveConfig(),
    val tweaksConfig: TweaksConfig = TweaksConfig(),
    val bufferConfig: BufferConfig = BufferConfig(),
    val hlsConfig: HlsConfig = HlsConfig(),
) : Parcelable
