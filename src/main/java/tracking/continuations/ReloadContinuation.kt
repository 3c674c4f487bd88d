/*
 * Collects the owner's flow holder with a collector adapter wrapping this tracker.
 */
package tracking.continuations

import app.ads.flow.CollectorAdapter
import tracking.continuations.AdEventTracker as UiHost

internal suspend fun UiHost.reloadContinuation() {
    owner.flowHolder.collect(CollectorAdapter(3, this))
}
