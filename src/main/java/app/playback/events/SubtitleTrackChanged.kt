/*
 * Source event holding old and new subtitle tracks, both nullable, like SubtitleChanged.
 */
package app.playback.events

import media.subtitles.SubtitleTrack

data class SubtitleTrackChanged(
    val oldSubtitleTrack : SubtitleTrack?, val newSubtitleTrack : SubtitleTrack?
) : SourceEvent()
