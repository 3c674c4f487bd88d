/*
 * Extends an ad with cue points, UI settings, an optional start time and a duration.
 */
package ads.model2

import ads.model.Ad
import ads.model.PlayerWarningHolder

interface PlaylistItem : Ad {
    val cuePoints: List<*>

    val timeRange: PlayerWarningHolder?

    val startTime: Double?

    val duration: Double
}
