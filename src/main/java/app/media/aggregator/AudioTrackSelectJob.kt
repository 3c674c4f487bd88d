/*
 * Turns the track selections for one period into an UpdateSelectedAudio event on the selection
 * cache's event bus. It finds the playlist for the period, picks the first selection whose sample
 * MIME type starts with "audio", maps its track group to a track key, and looks up the matching
 * track and quality by id. If there is no playlist, no audio selection or no track map, the job
 * ends without dispatching anything.
 */
package app.media.aggregator

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import app.playback.UpdateSelectedAudio
import app.track.AudioTrack2
import audio.AudioQuality
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@OptIn(UnstableApi::class)
internal class AudioTrackSelectJob(
  private val aggregator: MediaSourceStateAggregator,
  private val selections: Array<out ExoTrackSelection?>,
  private val periodId: Any,
) {
  suspend fun run() {
    val eventBus = aggregator.eventBus

    // Only the current state is read: first() takes a single emission, and the job returns if find
    // yields null for this period.
    val playlist =
      eventBus
        .sourceState
        .trackState
        .state
        .map { state ->
          with(MediaSourceStreamBlock) {
            state.find(periodId)
          }
        }
        .first() ?: return

    val selectionCache = aggregator.selectionCache

    val audioSelection =
      selections
        .filterNotNull()
        .firstOrNull {
          it.selectedFormat.sampleMimeType?.startsWith("audio") == true
        } ?: return

    val tracks =
      selectionCache
        .eventBus
        .sourceState
        .trackState
        .state
        .value[playlist] ?: return

    // Track groups are mapped to stable track keys, created on first use.
    val trackKeys = selectionCache.trackKeys
    val trackKey =
      trackKeys.components.getOrPut(audioSelection.trackGroup) { trackKeys.holder() }

    // Stays null when no track in the map carries the key; in that case the quality lookup below
    // is also null.
    val audioTrack: AudioTrack2? =
      tracks.keys.firstOrNull { it.id == trackKey }

    val audioQuality: AudioQuality? =
      tracks[audioTrack]?.firstOrNull {
        it.id == audioSelection.selectedFormat.id
      }

    // Quality counts as automatic whenever it differs from the ad-state value, including the case
    // where no quality matched and that value is non-null.
    val isAutoQuality =
      selectionCache
        .eventBus
        .sourceState
        .adState
        .state
        .value != audioQuality

    UpdateSelectedAudio(
      selectionCache.id,
      playlist,
      audioTrack,
      audioQuality,
      isAutoQuality,
    )
      .also {
        selectionCache.eventBus.dispatch(it)
      }
  }
}
