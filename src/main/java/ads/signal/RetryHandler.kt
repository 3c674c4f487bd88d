/*
 * Chooses a retry action for an ExoPlaybackException and tracks which actions have already been
 * carried out. Construction puts the handler into the shared SignalCache slot, and dispose clears
 * it. c proposes an action from the error, builds a RetryRequest for the failing source, lets the
 * configured retry policy decide, and refuses renderer or fallback retries already in attempted.
 * An accepted decision comes back inside a j holding a type 0 SignalTask, which appends the action
 * to attempted when it runs; g empties the list.
 */
package ads.signal

import android.util.Pair

import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException

import media.config.PlayerConfig

import e5.j

import app.error.ErrorData as PlayerErrorInfo
import app.warnings.SourceWarningCode as WarningCode

import app.playback.events.Warning as WarningEvent

import androidx.media3.common.Timeline
import androidx.media3.common.Format

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

import bridge.JsBridge as Disposable

import timeline.isSelected

import app.media.aggregator.TargetB as ObjectPeriodKey
import app.media.aggregator.Playlist as PairPeriodKey
import app.media.aggregator.PeriodUid as PeriodKey

import alsania.PlaybackErrorMapper as ErrorMapper
import alsania.TrackSelectionState as FallbackSettings
import alsania.PlayerSource as PlayerSession
import source.Source as Session
import alsania.SourceResolver as SessionRegistry

import retry.FallbackDecoderRetry
import retry.NoRetry
import retry.RendererRetry
import media.extractor.RetryAction
import retry.RetryRequest
import retry.SourceRetry

import app.player5.TimelineUtils
import app.player5.ExoPlayerConfig as SourceProvider

import app.playback.PlaybackState as SourceState
import app.playback.PlayerStore as Store

import media.quality.VideoQuality as TrackInfo

class RetryHandler(
    val configuration: PlayerConfig,
    val store: Store,
    val errorMapper: ErrorMapper,
    val sessionRegistry: SessionRegistry,
    val handlerSlot: SignalCache,
    sourceProvider: SourceProvider,
    val fallbackSettings: FallbackSettings
) : Disposable, D5.a {

    /**
     * A type 0 SignalTask appends each carried-out action here, g resets it, and every
     * RetryRequest receives the current list.
     */
    var attempted: List<RetryAction> = emptyList()

    init {
        handlerSlot.handler = this
    }

    override fun dispose() {
        handlerSlot.handler = null
    }

    override fun c(
        exoPlaybackException: ExoPlaybackException,
        exoPlaybackException2: ExoPlaybackException,
        tracks: Timeline
    ): j? {
        // Type 1 is a renderer failure
        val flag = exoPlaybackException.type == 1
        // Only the first renderer failure (type 1) gets a real proposal. A decoder initialization
        // failure proposes FallbackDecoderRetry when the fallback is neither disabled nor missing
        // its option, and any other renderer failure proposes RendererRetry. Every later or
        // non-renderer error proposes NoRetry.
        val action: RetryAction = if (attempted.isEmpty() && flag) {
            if (exoPlaybackException.rendererException is DecoderInitializationException) {
                if (fallbackSettings.fallbackDisabled != true && fallbackSettings.fallbackOption != null) {
                    FallbackDecoderRetry
                } else {
                    RendererRetry
                }
            } else {
                RendererRetry
            }
        } else {
            NoRetry
        }
        val retry: RetryRequest? = getRetry(exoPlaybackException, tracks, action)
        if (retry != null) {
            // The policy has the final say and may return an action different from the proposal.
            val decided: RetryAction = configuration.tweaksConfig.retryPlaybackConfig.retryPolicy.decide(retry)
            val other = attempted
            when (decided) {
                NoRetry, SourceRetry -> Unit
                // A repeated renderer or fallback retry is refused: an IncorrectApiUsage warning
                // goes to the session's player and nothing is returned. NoRetry and SourceRetry
                // may repeat.
                RendererRetry, FallbackDecoderRetry -> if (other.contains(decided)) {
                    val message = "Retry action $decided ignored as it was already attempted."
                    val warning = WarningEvent(WarningCode.IncorrectApiUsage, message, null)
                    (retry.session as PlayerSession).player.dispatchEvent(warning)
                    return null
                }
            }
            // Renderer and fallback retries map to type 1 and source retries to type 2; NoRetry or
            // any other action yields no result.
            val retryType = when (decided) {
                NoRetry -> return null
                RendererRetry, FallbackDecoderRetry -> 1
                SourceRetry -> 2
                else -> return null
            }
            // attempted stays unchanged until this SignalTask runs.
            return j(retryType, SignalTask(this, decided, retry, 0), 2)
        }
        return null
    }

    override fun g() {
        attempted = emptyList()
    }

    // Builds the retry request for the failing source, or null when it cannot be identified
    private fun getRetry(
        error: ExoPlaybackException,
        tracks: Timeline,
        playbackFailedAction: RetryAction
    ): RetryRequest? {
        // Each lookup below returns null when it finds nothing, so a request needs a mapped error,
        // a period id, a source id for that period, its stored state and a registered source.
        val errorInfo: PlayerErrorInfo = errorMapper.toPlayerError(error) ?: return null
        val periodId: MediaPeriodId = error.mediaPeriodId ?: return null
        val sourceId: String = TimelineUtils.getSourceIdForPeriod(tracks, periodId) ?: return null
        val sourceState = store.openSession(SourceState::class, sourceId) as SourceState? ?: return null
        val session: Session = sessionRegistry.findSourceByIdOrNull(sourceId) ?: return null
        val periodUid = periodId.periodUid
        // A Pair period uid is wrapped in PairPeriodKey, and every other uid in ObjectPeriodKey.
        val periodKey: PeriodKey = if (periodUid is Pair<*, *>) PairPeriodKey(periodUid) else ObjectPeriodKey(periodUid)
        // A format whose width is -1 is dropped, which leaves track null.
        val format: Format? = error.rendererFormat?.takeIf { it.width != -1 }
        val track: TrackInfo? = if (format != null) {
            // Searches the selected entries of the source's volume state in iteration order and
            // returns the first track whose id equals the failing format's id, or null.
            sourceState.volumeState.state.value.entries.firstNotNullOfOrNull { (key, trackList) ->
                val matchingTracks = if (isSelected(key, periodKey)) trackList else null
                matchingTracks?.firstOrNull { it.id == format.id }
            }
        } else {
            null
        }
        return RetryRequest(errorInfo, track, session, attempted, playbackFailedAction)
    }
}
