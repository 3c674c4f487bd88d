package ads.signal

import dagger.internal.Provider

/**
 * The player graph's retry hook slot binding (the last but one argument of the ExoPlayer wrapper,
 * app.player5.PlaybackController, and app.selection.ServiceFactory kind 1's RetryHandler): a new
 * [SignalCache].
 */
class EmptyProvider private constructor() : Provider<SignalCache> {
    override fun get(): SignalCache = SignalCache()

    companion object {
        @JvmField
        val instance = EmptyProvider()
    }
}
