/*
 * Player event holding the seek's starting and target positions, both required.
 */
package app.playback.events

import analytics.payloads.SeekPosition

data class Seek(val from: SeekPosition, val to : SeekPosition) : PlayerEvent()
