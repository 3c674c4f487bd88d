package D5

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlaybackException
import e5.j

/**
 * The player's playback-error retry hook (its media3 copy's; public media3 has none): asked on each
 * playback error for a retry (c), reset when playback goes on (g). ads.signal.RetryHandler implements
 * it and registers itself in ads.signal.SignalCache; no built code calls it.
 */
interface a {
    fun c(exoPlaybackException: ExoPlaybackException, exoPlaybackException2: ExoPlaybackException, tracks: Timeline): j?

    fun g()
}
