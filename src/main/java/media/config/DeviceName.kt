/*
 * Holds a device name string as a parcelable BaseConfig subclass.
 */
package media.config

import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceName @JvmOverloads constructor(
        val name: String
): BaseConfig()
