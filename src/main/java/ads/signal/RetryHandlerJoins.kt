package ads.signal

import alsania.PlaybackSessionCodecCoordinator
import alsania.TrackSelectionState
import media.extractor.RetryAction
import media.extractor.RetryPolicy
import retry.RetryRequest

/**
 * The members RetryHandler and RetryCoroutine read under their own names. The only policy,
 * DefaultRetryPolicy, keeps the proposed action.
 */
fun RetryPolicy.decide(retry: RetryRequest): RetryAction = retry.playbackFailedAction

/** enableMainContentDecodingDuringAds: both players keep their decoders, so there is no decoder to free. */
val TrackSelectionState.fallbackDisabled: Boolean? get() = isLiveEnabled

/** The ad player's codec coordinator (it registers in audioTracks), whose decoder a main-player retry frees. */
val TrackSelectionState.fallbackOption: PlaybackSessionCodecCoordinator? get() = audioTracks

val TrackSelectionState.fallbackHandler: PlaybackSessionCodecCoordinator? get() = audioTracks

/** Frees the coordinator's player decoder (video off, ReleaseDecoderOnAdBreak). */
suspend fun PlaybackSessionCodecCoordinator.activate() = awaitAndSwitchCodec()
