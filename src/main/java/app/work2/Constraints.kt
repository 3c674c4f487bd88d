/*
 * Holds a required androidx.work NetworkType, four boolean requirement flags, two content trigger
 * delays in milliseconds and a set of ContentUriTrigger values. The constructor copies each
 * argument into a matching read-only property. equals and hashCode compare all eight values, and
 * DEFAULT supplies a shared instance with no requirements.
 */
package app.work2

import androidx.work.NetworkType

class Constraints(
    requiredNetworkType: NetworkType,
    requiresCharging: Boolean,
    requiresDeviceIdle: Boolean,
    requiresBatteryNotLow: Boolean,
    requiresStorageNotLow: Boolean,
    contentTriggerUpdateDelayMillis: Long,
    contentTriggerMaxDelayMillis: Long,
    contentUriTriggers: Set<ContentUriTrigger>,
) {
    val contentTriggerUpdateDelayMillis: Long
    val contentTriggerMaxDelayMillis: Long
    val requiredNetworkType: NetworkType
    val contentUriTriggers: Set<ContentUriTrigger>

    val requiresCharging: Boolean
    val requiresDeviceIdle: Boolean
    val requiresBatteryNotLow: Boolean
    val requiresStorageNotLow: Boolean

    /**
     * Assigns each property from the constructor parameter of the same name; the properties are
     * declared without initializers, so this block must set every one of them.
     */
    init {
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rejects null and any object of another class before the cast below.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as Constraints

        // Checks the four flags and the two delays first and the network type and trigger set
        // last; the first difference returns false.
        return if (requiresCharging != that.requiresCharging) {
            false
        } else if (requiresDeviceIdle != that.requiresDeviceIdle) {
            false
        } else if (requiresBatteryNotLow != that.requiresBatteryNotLow) {
            false
        } else if (requiresStorageNotLow != that.requiresStorageNotLow) {
            false
        } else if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) {
            false
        } else if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) {
            false
        } else if (requiredNetworkType != that.requiredNetworkType) {
            false
        } else {
            contentUriTriggers == that.contentUriTriggers
        }
    }

    override fun hashCode(): Int {
        var result = requiredNetworkType.hashCode()
        result = 31 * result + (if (requiresCharging) 1 else 0)
        result = 31 * result + (if (requiresDeviceIdle) 1 else 0)
        result = 31 * result + (if (requiresBatteryNotLow) 1 else 0)
        result = 31 * result + (if (requiresStorageNotLow) 1 else 0)
        // Each Long is folded to an Int by xoring its high and low halves. For -1, as in DEFAULT,
        // that gives 0xFFFFFFFF00000000, whose low 32 bits are 0.
        result = 31 * result +
            (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result = 31 * result +
            (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        return result
    }

    companion object {
        /**
         * Constraints without a required network, without device conditions and without
         * content URI triggers; both content trigger delays are -1.
         */
        @JvmField
        val DEFAULT: Constraints = Constraints(
            NetworkType.NOT_REQUIRED,
            false,
            false,
            false,
            false,
            -1,
            -1,
            emptySet(),
        )
    }
}
