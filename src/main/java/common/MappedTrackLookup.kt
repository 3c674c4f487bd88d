package common

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo

/*
 * Look-ups in a period's mapped tracks that AdaptiveTrackSelector builds its overrides from.
 * Renderers are matched by their track type (C.TRACK_TYPE_*).
 */

/** One track of a mapped group. */
class TrackSlot(val trackGroup: TrackGroup, val trackIndex: Int)

/** The renderer groups equal to the given group; the last one wins. Null without a group. */
fun findLastMatch(mappedTrackInfo: MappedTrackInfo, group: TrackGroup?): TrackGroup? {
    if (group == null) return null
    var match: TrackGroup? = null
    for (renderer in 0 until mappedTrackInfo.rendererCount) {
        val groups = mappedTrackInfo.getTrackGroups(renderer)
        for (index in 0 until groups.length) {
            if (groups[index] == group) match = groups[index]
        }
    }
    return match
}

/** The first track with the given format id among the renderers of the given type. */
fun findSlotByName(mappedTrackInfo: MappedTrackInfo, id: String, type: Int): TrackSlot? {
    for (renderer in 0 until mappedTrackInfo.rendererCount) {
        if (mappedTrackInfo.getRendererType(renderer) != type) continue
        val groups = mappedTrackInfo.getTrackGroups(renderer)
        for (index in 0 until groups.length) {
            val group = groups[index]
            for (track in 0 until group.length) {
                if (group.getFormat(track).id == id) return TrackSlot(group, track)
            }
        }
    }
    return null
}

/** The index of the first renderer of the given type, or -1. */
fun findGroupIndex(mappedTrackInfo: MappedTrackInfo, type: Int): Int =
    (0 until mappedTrackInfo.rendererCount).firstOrNull { mappedTrackInfo.getRendererType(it) == type } ?: -1
