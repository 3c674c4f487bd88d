package timeline

import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.PeriodUid
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB

/**
 * Whether the combined period [id] is the one [uid] points at: a [Playlist] uid is compared with
 * its playlist part, a [TargetB] uid with its source part; any other uid selects nothing.
 */
fun isSelected(id: CombinedPeriodId, uid: PeriodUid?): Boolean = when (uid) {
    is Playlist -> id.playlist == uid
    is TargetB -> id.source == uid
    else -> false
}
