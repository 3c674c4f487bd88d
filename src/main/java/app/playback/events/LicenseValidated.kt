/*
 * Player event wrapping a single LicenseData payload.
 */
package app.playback.events

import analytics.payloads.LicenseData

data class LicenseValidated(val data: LicenseData) : PlayerEvent()
