/*
 * Player event that wraps a single CastPayload and compares by it as a data class.
 */
package app.playback.events

import analytics.payloads.CastPayload

data class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()
