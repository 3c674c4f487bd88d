/*
 * Collects this owner's flow holder with a collector adapter wrapping the given caller.
 */
package tracking.continuations

import app.ads.flow.CollectorAdapter
import app.adevents.AdEventSource as AdEventOwner

internal suspend fun AdEventOwner.trackingPixelContinuation(
    caller: AdBreakTracker
) {
    flowHolder.collect(CollectorAdapter(2, caller))
}
