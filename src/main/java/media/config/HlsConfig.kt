/*
 * Parcelable HLS settings that hold interstitials options, which default to a new
 * InterstitialsConfig.
 */
package media.config

import android.os.Parcelable
import app.interstitials.InterstitialsConfig
import kotlinx.parcelize.Parcelize

@Parcelize
data class HlsConfig(
        val interstitialsConfig: InterstitialsConfig = InterstitialsConfig()
): Parcelable
