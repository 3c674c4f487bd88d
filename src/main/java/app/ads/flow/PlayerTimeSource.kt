/*
 * Turns the active player source's content state into playback times in seconds. Both methods
 * resolve the active source, then look up its PlaybackState session by source URL. getTimeOffset
 * reads only live windows. getCurrentTime follows the playhead state, using a pending seek's
 * position or the player's position plus a window offset. A missing source, URL or content state
 * gives 0.0.
 */
package app.ads.flow

import alsania.PlayerSource
import alsania.SourceResolver
import app.playback.PlaybackState
import app.playback.PlayerStore
import app.player5.PlaybackController
import app.playback2.SeekingPlaybackState
import app.playback2.StablePlaybackState
import app.playback2.PlaybackState as PlayheadState
import timing.OffsetCalculator
import source.config.SourceItem

class PlayerTimeSource(
    private val environment: PlayerStore,
    private val sourceProvider: SourceResolver,
    private val clock: PlaybackController
) : TimeSource {

    /**
     * Nothing is held open, so disposing does nothing.
     */
    override fun dispose() = Unit

    override fun getTimeOffset(): Double {
        val sourceId = sourceProvider.findActiveSource() as PlayerSource?

        val manifest =
            sourceId?.sourceUrl?.let {
                environment
                    .createSession(PlaybackState::class, it)
                    .contentState
                    .state
                    .value as? LiveWindowInformation
            }

        val type = manifest?.let { sourceId?.config?.type }
        // HLS subtracts the computed window offset, while other types subtract bufferedPosition,
        // which equals windowStartTime here and so gives 0. Example: windowStartTime 10000 with an
        // HLS offset of 4000 gives 6000, so 6.0 is returned.
        val timing = manifest?.let { it.windowStartTime - (if (type == SourceItem.Hls) OffsetCalculator.windowOffsetMs(it) else it.bufferedPosition) }

        return timing?.div(1000.0) ?: 0.0
    }

    override fun getCurrentTime(): Double {

        val sourceId = sourceProvider.findActiveSource() as PlayerSource?

        return sourceId?.let { source ->
            val playbackState =environment.getSnapshot().playback.state.value as PlayheadState
            val offset =when (playbackState) {
                is SeekingPlaybackState ->  {
                    // A seek aimed at another source reports 0.0, and a seek with no position
                    // reports Double.MAX_VALUE.
                    if (playbackState.seekRequest.sourceId != source.sourceUrl) {
                        0.0
                    } else {
                        playbackState.seekRequest.position?.toDouble() ?: Double.MAX_VALUE
                    }
                }
                is StablePlaybackState -> {
                    // A null content state leaves offset null, which falls through to 0.0.
                    val mediaItem = environment.createSession(PlaybackState::class, source.sourceUrl).contentState.state.value as MediaItem?
                    mediaItem?.let { manifest ->
                        val timeline = clock.runBlocking { clock.player.currentPosition } as Long
                        val type = manifest.let { _ -> source.config.type }
                        // Example: length 4000 plus bufferedPosition 1000 gives 5.0 seconds. VOD
                        // always uses the window offset; other content uses it only for HLS.
                        val timing = manifest.let { timeline + (if (manifest is VodWindowInformation) {
                            OffsetCalculator.windowOffsetMs(manifest)
                        } else type?.takeIf {it == SourceItem.Hls}?.let {
                            OffsetCalculator.windowOffsetMs(manifest)
                        } ?: manifest.bufferedPosition) }
                        timing
                    }?.div(1000.0)
                }
            }
            offset
        } ?: 0.0
    }
}
