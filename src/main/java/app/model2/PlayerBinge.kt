/*
 * Pairs a required endpoint Uri with its binge playback configuration.
 */
package app.model2

import android.net.Uri

data class PlayerBinge(
        val endpoint: Uri,
    val bingeConfig: PlayerBingeConfig )
