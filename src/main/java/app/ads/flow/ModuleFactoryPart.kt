package app.ads.flow

import alsania.PlayerVolumeObserver
import app.playback.ReducerProvider
import app.player5.PlaybackController
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import session.SessionContext
import alsania.SourceResolver
import app.playback.PlayerStore
import player.playlist.SourceSyncController
import media.config.PlayerConfig

/**
 * The cases of ModuleFactory.java that the player graph (app/di2/AppComponent2) uses and whose
 * classes build; that file stays excluded until the rest of it does. Builds one of several types
 * from four providers, chosen by the case index.
 */
class ModuleFactory(
    @JvmField val providerOne: Provider<*>,
    @JvmField val providerTwo: Provider<*>,
    @JvmField val providerThree: Provider<*>,
    @JvmField val providerFour: Provider<*>,
    @JvmField val caseIndex: Int,
) : Provider<Any> {
    override fun get(): Any = when (caseIndex) {
        0 -> ClockSync(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerStore,
            providerThree.get() as TimeSource,
            providerFour.get() as TimeSource,
        )
        2 -> TargetLatencyController(
            providerOne.get() as SessionContext,
            providerTwo.get() as PlayerConfig,
            providerThree.get() as Timeline,
            providerFour.get() as PlaybackPositionReader,
        )
        12 -> SourceSyncController(
            providerOne.get() as PlayerStore,
            providerTwo.get() as PlaybackController,
            providerThree.get() as MainHandlerDispatcher,
            providerFour.get() as SourceResolver,
        )
        7 -> PlayerVolumeObserver(
            providerOne.get() as SessionContext,
            providerTwo.get() as ReducerProvider,
            providerThree.get() as MainHandlerDispatcher,
            providerFour.get() as PlaybackController,
        )
        else -> throw IllegalStateException("ModuleFactory case $caseIndex is not built yet")
    }
}
