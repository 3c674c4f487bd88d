/*
 * Source event holding the full subtitle track lists before and after.
 */
package app.playback.events

import media.subtitles.SubtitleTrack

data class SubtitleTracksChanged(
    val oldSubtitleTracks : List<SubtitleTrack>, val newSubtitleTracks : List<SubtitleTrack>
) : SourceEvent()
