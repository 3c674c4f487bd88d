package ads.signal

import androidx.media3.exoplayer.PlaybackLooperProvider
import dagger.internal.Provider

/**
 * The player graph's playback looper binding (the last but one argument of the ExoPlayer wrapper,
 * app.player5.PlaybackController, which hands it to the ExoPlayer builder): media3's provider,
 * which makes its own playback thread.
 */
class EmptyProvider private constructor() : Provider<PlaybackLooperProvider> {
    override fun get(): PlaybackLooperProvider = PlaybackLooperProvider()

    companion object {
        @JvmField
        val instance = EmptyProvider()
    }
}
