/*
 * Identifies one track by its TrackGroup and its index within that group; two identifiers are
 * equal only when both match, and hashCode combines the same two values.
 */
package app.player.selection

import androidx.media3.common.TrackGroup

class TrackIdentifier(val trackGroup: TrackGroup, val trackIndex: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TrackIdentifier) {
            return false
        }
        if (trackGroup != other.trackGroup) {
            return false
        }
        return trackIndex == other.trackIndex
    }

    override fun hashCode(): Int = 31 * trackGroup.hashCode() + trackIndex.hashCode()

    override fun toString(): String =
        "TrackIdentifier(trackGroup=" + trackGroup + ", trackIndex=" + trackIndex + ")"
}
