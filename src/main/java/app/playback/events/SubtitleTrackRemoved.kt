/*
 * Source event carrying one removed subtitle track, mirroring SubtitleRemoved.
 */
package app.playback.events

import media.subtitles.SubtitleTrack

data class SubtitleTrackRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
