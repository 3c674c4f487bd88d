// Stand-ins for the Bitmovin Player SDK's player configurations (not served by Maven Central),
// with the members that the app sets.
package com.bitmovin.player.api

class PlaybackConfig

class RemoteControlConfig

data class AdaptationConfig(val maxSelectableVideoBitrate: Long = Long.MAX_VALUE)

class TweaksConfig

data class PlayerConfig(
    val key: String?,
    val playbackConfig: PlaybackConfig = PlaybackConfig(),
    val remoteControlConfig: RemoteControlConfig = RemoteControlConfig(),
    val adaptationConfig: AdaptationConfig = AdaptationConfig(),
    val tweaksConfig: TweaksConfig = TweaksConfig(),
)
