/*
 * Records one played break: its scheduled item, the break itself and the media duration actually
 * played.
 */
package app.ads

import ads.player.AdItem
import kotlin.time.Duration

data class PlayedAdBreak(
    val scheduledAdItem: AdItem,
    val adBreak: PlayableAdBreak,
    val playedMediaDuration: Duration,
)
