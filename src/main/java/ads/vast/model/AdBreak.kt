/*
 * Holds one ad break's time offset, allowed break types, optional id, repeat interval, source,
 * tracking events and extensions.
 */
package ads.vast.model

import kotlin.time.Duration

data class AdBreak(
    val timeOffset: AdPayload,
    val allowedBreakTypes: ArrayList<Any>,
    val breakId: String?,
    val repeatAfter: Duration?,
    val source: AdSource?,
    val trackingEvents: List<TrackingEvent>,
    val extensions: ArrayList<Extension>
)
