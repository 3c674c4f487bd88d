package media.config

import android.os.Parcelable

/**
 * How the player measures bandwidth: DefaultBandwidthConfig or ExperimentalConfig; written
 * polymorphically within the tweaks config.
 */
interface ExperimentalSetting : Parcelable
