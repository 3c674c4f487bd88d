/*
 * Pairs a playlist with an optional manifest period id as a value key compared on both fields.
 */
package app.selection

import app.media.aggregator.Playlist

class PeriodHolder(
    val uid: Playlist,
    val manifestPeriodId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeriodHolder) return false
        return uid == other.uid && manifestPeriodId == other.manifestPeriodId
    }

    override fun hashCode(): Int {
        // The hash uses the playlist's own uid field, and a null period id counts as 0.
        var result = uid.uid.hashCode()
        result = 31 * result + (manifestPeriodId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PeriodHolder(uid=${uid}, manifestPeriodId=${manifestPeriodId})"
    }
}
