/*
 * Player event wrapping a single ImpressionData payload.
 */
package app.playback.events

import analytics.payloads.ImpressionData

data class Impression(val data: ImpressionData) : PlayerEvent()
