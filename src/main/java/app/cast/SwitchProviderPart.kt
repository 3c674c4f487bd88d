package app.cast

import dagger.internal.Provider

/**
 * The constructor of SwitchProvider.java, which the playlist component (app/di2/ComponentImpl)
 * calls with id 1 (alsania.MediaSourceHandler) and 0 (AuthRepository, app.cast.CastPlaybackReporter);
 * that file stays excluded as this class holds its name (id 2 is the ad scope's ads.player.AdComponents, AdsController's).
 * Id 1 builds the source handler over the playlist's
 * inputs (the first text's casts name other types); id 0 builds the cast queue reporter.
 */
class SwitchProvider(
    @JvmField val serviceScopeProvider: Provider<*>,
    @JvmField val playerStoreProvider: Provider<*>,
    @JvmField val playerProvider: Provider<*>,
    @JvmField val castListenerProvider: Provider<*>,
    @JvmField val castPlayerControllerProvider: Provider<*>,
    @JvmField val imaAdPlayerProvider: Provider<*>,
    @JvmField val castQueueManagerProvider: Provider<*>,
    @JvmField val castPlaybackControllerProvider: Provider<*>,
    @JvmField val workerHandlerDispatcherProvider: Provider<*>,
    @JvmField val id: Int,
) : Provider<Any?> {
    override fun get(): Any? = when (id) {
        // The playlist's source handler.
        1 -> alsania.MediaSourceHandler(
            serviceScopeProvider.get() as dispatch.MainHandlerDispatcher,
            playerStoreProvider.get() as media.config.PlayerConfig,
            playerProvider.get() as alsania.SourceResolver,
            castListenerProvider.get() as app.player.selection.AdaptiveTrackSelector,
            castPlayerControllerProvider.get() as app.player.selection.SourceConfig,
            imaAdPlayerProvider.get() as app.player.selection.AbrTrackSelectionFactory,
            castQueueManagerProvider.get() as app.player.selection.SourceHolder,
            castPlaybackControllerProvider.get() as app.player5.PlaybackController,
            workerHandlerDispatcherProvider.get() as errors.ErrorMessages,
        )
        // The cast queue reporter (the first text's PlaybackHandler is the local content player).
        0 -> {
            CastPlaybackReporter(
                serviceScopeProvider.get() as app.playback.PlayerStore,
                playerStoreProvider.get() as dispatch.MainHandlerDispatcher,
                playerProvider.get() as alsania.SourceResolver,
                castListenerProvider.get() as player.playlist.SourceListener,
                castPlayerControllerProvider.get() as alsania.PlaybackController2,
                imaAdPlayerProvider.get() as alsania.ImaAdPlayer,
                castQueueManagerProvider.get() as CastQueueManager,
                castPlaybackControllerProvider.get() as alsania.CastPlaybackController,
                workerHandlerDispatcherProvider.get() as dispatch.WorkerHandlerDispatcher,
            )
        }
        // The ad scope's parts (AdsController.initComponents), in its argument order.
        2 -> ads.player.AdComponents(
            serviceScopeProvider.get() as ads.player.AdPlayerFactory,
            playerStoreProvider.get(),
            playerProvider.get() as ads.player.GalveZo,
            castListenerProvider.get() as ads.player.AdViewGroupListener,
            castPlayerControllerProvider.get() as ads.player.AdController,
            imaAdPlayerProvider.get() as ads.player.AdScheduler,
            castQueueManagerProvider.get(),
            castPlaybackControllerProvider.get() as ads.player.AdItemFactory,
            workerHandlerDispatcherProvider.get(),
        )
        else -> throw IllegalStateException("app.cast.SwitchProvider id $id is not built yet")
    }
}
