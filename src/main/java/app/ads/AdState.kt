/*
 * Data class pairing an AdBreak with an adItem and an optional AdHolder.
 */
package app.ads

import ads.model.AdBreak
import Qh.r0_2

data class AdState(val adBreak: AdBreak, val adItem: r0_2, val adHolder: AdHolder?)
