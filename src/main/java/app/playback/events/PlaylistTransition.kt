/*
 * Player event carrying the config extensions transitioned from and to.
 */
package app.playback.events

import source.config.ConfigExtension

data class PlaylistTransition(
    val from : ConfigExtension,
    val to : ConfigExtension
) : PlayerEvent()
