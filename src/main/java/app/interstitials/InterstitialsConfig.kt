package app.interstitials

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Settings of HLS interstitials. It has no fields yet, so all instances are equal and the default
 * one is left out when a HlsConfig is written.
 */
@Parcelize
class InterstitialsConfig : Parcelable {
    override fun equals(other: Any?): Boolean = other is InterstitialsConfig

    override fun hashCode(): Int = InterstitialsConfig::class.hashCode()

    override fun toString(): String = "InterstitialsConfig()"
}
