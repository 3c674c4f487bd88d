/*
 * Player event carrying the finished ad break, which may be null.
 */
package app.playback.events

import ads.model.AdBreak

data class AdBreakFinished(val adBreak: AdBreak?) : PlayerEvent()
