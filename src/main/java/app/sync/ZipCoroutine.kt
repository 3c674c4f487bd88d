package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import app.playback.SetSelectedSubtitleTrack
import app.playback.getMergedTrackList
import app.track.AudioTrack2
import media.subtitles.SubtitleTrack

/**
 * Once both flows have emitted, a new pair is sent whenever either one changes.
 */
internal suspend fun SubtitleStreamLoader.zipCoroutine() {
    val item = source.sourceState.metadataState.state
    val offset = source.sourceState.chapterState.state
    combine(item, offset) { p1, p2 -> Pair(p1, p2) }
        .collect { (selected, preferredAudio) ->
            // The first commit's collector here is FlowForwarder kind 14 (left out, a merged
            // grab-bag); this is its body. The preferred audio track's language picks the forced
            // subtitle track: only when no subtitle is selected, or a forced one in another
            // language is. A selected non-forced track is kept.
            val current = selected as SubtitleTrack?
            val language = (preferredAudio as AudioTrack2?)?.language
            if (language != null && (current == null || current.isForced && current.language != language)) {
                val match = getMergedTrackList(source.sourceState).firstOrNull { it.isForced && it.language == language }
                    // With no forced track in the preferred language, the selection stays as it is.
                    ?: return@collect
                source.dispatch(SetSelectedSubtitleTrack(trackId, match))
            }
        }
}

/** The collection as the coroutine that SubtitleStreamLoader launches on its scope. */
internal class ZipCoroutine(private val loader: SubtitleStreamLoader, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loader.zipCoroutine()
}
