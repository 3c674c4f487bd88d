/*
 * Keeps a held start position for one source and seeks back to it while the source settles. Each
 * call first drops a held position that belongs to another source url, along with the attached
 * flag. If no position is held, it holds the current playhead. The call returns false, which ends
 * observation, on a public seek, a finished state or a second pause.
 */
package alsania

import app.ads.flow.LiveWindowInformation
import app.playback2.PlayState
import app.playback2.PlaybackState
import app.playback2.SeekOrigin
import app.playback2.SeekingPlaybackState
import kotlin.math.abs
import source.Source

/**
 * Re-applies the start time shift held for [source]
 */
internal class PositionUpdateAction(
    private val owner: LocalStartOffsetController,
    private val source: Source
) {
    /**
     * @return Whether the position should keep being observed
     */
    suspend fun run(
        playState: PlayState,
        isLive: Boolean,
        playback: PlaybackState,
        liveWindow: LiveWindowInformation
    ): Boolean {
        with(owner.holder) {
            if(holdStartPosition?.lastSourceId != source.sourceUrl) {
                holdStartPosition = null
                isAttached = false
            }
            val position = holdStartPosition?.startTimeShift ?: run {
                source.player.playhead.also { position ->
                    holdStartPosition = HeldStartPosition(
                        lastSourceId = source.sourceUrl,
                        startTimeShift = position
                    )
                }
            }
            // An internal seek keeps observing without correcting; a public seek ends observation.
            when((playback as? SeekingPlaybackState)?.origin) {
                SeekOrigin.Public -> return false
                SeekOrigin.Internal -> Unit
                null -> {
                    when(playState) {
                        PlayState.Play,
                        PlayState.Playing,
                        PlayState.Stalled -> if(!isLive) return true
                        PlayState.Finished -> return false
                        PlayState.Paused -> {
                            // The first pause marks the source attached and may still seek; any
                            // later pause ends observation.
                            if(isAttached) return false
                            isAttached = true
                        }
                        PlayState.Initial -> {
                            isAttached = true
                        }
                    }
                    val distance = abs(position - source.player.playhead)
                    // The tolerance is 0.5 s when live or without a manifest, otherwise 5 s; e.g.
                    // held 30.0 with playhead 33.0 on a paused non-live source with a manifest
                    // gives a distance of 3.0, so there is no seek.
                    if(
                        distance > (
                            if(isLive || liveWindow.manifest == null)
                                0.5
                            else 5.0
                        )
                    ) {
                        controlFacade.seekToPosition(
                            seconds = position,
                            forceSeek = false
                        )
                    }
                }
            }
        }
        return true
    }
}
