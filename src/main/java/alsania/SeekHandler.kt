/*
 * Turns a requested position into a SeekingPlaybackState dispatched to the store rather than
 * moving the player itself. The seconds are made relative to the live window's start and current
 * progress, then clamped to at least maxTimeShift and rebuilt into an absolute playback time. The
 * dispatched state records both the current and target positions. Sources whose content state is
 * not LiveWindowInformation are ignored.
 */
package alsania

import app.ads.flow.LiveWindowInformation
import app.content.effectiveStartTime
import app.selection.EventDispatcher
import app.playback.PlayerStore
import app.playback.SetPlaybackState
import app.playback.PlaybackState
import app.playback2.PlaybackTrigger
import app.playback2.PlayheadPosition
import app.playback2.SeekOrigin
import app.playback2.SeekingPlaybackState
import source.config.SourceItem

internal class SeekHandler(
    private val store: PlayerStore,
    private val sourceResolver: SourceResolver,
    @Suppress("UNUSED_PARAMETER") eventDispatcher: EventDispatcher
) {
    /**
     * Seek to a certain position in the active source
     *
     * @param seconds The playhead in seconds
     * @param forceSeek Whether the seek is a public one
     */
    public fun seekToPosition(seconds: Double, forceSeek: Boolean) {
        val source = sourceResolver.requireActiveSource()
        val sourceId = source.sourceUrl
        val session = store.createSession(PlaybackState::class, sourceId).contentState.state
            .value as? LiveWindowInformation ?: return
        val player = source.player
        val currentSample = player.currentSample
        val currentPlaybackProgress = if(currentSample != null)
            player.computePlaybackTime(currentSample) / 1000.0
        else
            0.0
        // Positive seconds are treated as absolute and made relative; zero or negative values are
        // used as given. E.g. seconds 100, startTime 60000 ms and progress 10.0 s give 100 -
        // (60000 + 10000) / 1000 = 30.
        val newSeconds = if(seconds > 0.0) {
            seconds - (session.startTime + (currentPlaybackProgress * 1000.0).toLong()) / 1000.0
        } else {
            seconds
        }
        val maxTimeShift = source.player.maxTimeShift
        // Values below maxTimeShift are raised to it, so -50 with a maxTimeShift of -30 becomes
        // -30.
        val newSampleTime = if(newSeconds < maxTimeShift)
            maxTimeShift
        else
            newSeconds
        val progressMs = (currentPlaybackProgress * 1000.0).toLong()
        val finalSampleTime = (session.effectiveStartTime() + progressMs) / 1000.0 + newSampleTime

        // the duration is only added for non-HLS sources
        val finalPlaybackTime = if(source.config.type != SourceItem.Hls)
            finalSampleTime + session.duration / 1000.0
        else
            finalSampleTime

        // forceSeek yields a public origin and anything else an internal one; PositionUpdateAction
        // and PlaybackController's buffering branch handle these origins differently.
        store.dispatch(SetPlaybackState(SeekingPlaybackState(
            PlayheadPosition(
                sourceId = sourceId,
                position = store.getSnapshot().progressState.state.value
            ),
            PlayheadPosition(
                sourceId = sourceId,
                position = finalPlaybackTime
            ),
            if(forceSeek) SeekOrigin.Public else SeekOrigin.Internal,
            if(source == source) PlaybackTrigger.TimeShift else PlaybackTrigger.Seek,
        )))
    }
}
