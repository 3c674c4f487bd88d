package analytics

import trackers.DeviceIdProvider

/**
 * Supplies a tracker's lazily read values. Kind 0 is the visitor id: the device's id, or null when
 * the device has none.
 */
internal class TrackerValueProvider(private val tracker: ImaginoTracker, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> DeviceIdProvider.getDeviceId(tracker.context).ifEmpty { null }
        else -> null
    }
}
