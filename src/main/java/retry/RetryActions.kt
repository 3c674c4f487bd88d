package retry

import media.extractor.RetryAction

/** No retry: the failure stands. Proposed by ads.signal.RetryHandler for every failure after the first. */
object NoRetry : RetryAction

/** Retry by preparing the source again (retry type 2 of ads.signal.RetryHandler). */
object SourceRetry : RetryAction

/** Retry the failed renderer (retry type 1 of ads.signal.RetryHandler). */
object RendererRetry : RetryAction

/** Retry the failed renderer after freeing the other player's decoder (retry type 1; ads.signal.RetryCoroutine frees it). */
object FallbackDecoderRetry : RetryAction
