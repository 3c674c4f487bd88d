package media.ads.factory

import ads.player.AdTrackingController
import alsania.SourceResolver
import app.ads.flow.Timeline
import app.buffer.BufferLevelProvider
import app.playback.PlayerStore
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import player.buffer.ProviderEstimator

/**
 * The kinds of ComponentsProvider.java whose classes build; that file stays excluded until the
 * rest of it (kind 2, player.buffer.ForwardDurationEstimator on a player.buffer.Clock) does.
 * Creates the object selected by kind from two providers, read first before second.
 */
class ComponentsProvider(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val kind: Int,
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> {
            // Both values are only null-checked. The returned reporter does not receive them.
            (firstProvider.get() as Timeline).javaClass
            (secondProvider.get() as PlayerStore).javaClass
            NoOpReporter()
        }
        1 -> AdTrackingController(firstProvider.get() as PlayerStore, secondProvider.get() as MainHandlerDispatcher)
        // The source's forward buffer level; the first text's Clock is the graph's buffer level
        // provider (its fallback).
        2 -> player.buffer.ForwardDurationEstimator(firstProvider.get() as app.playback.SourceStateStoreWrapper, secondProvider.get() as BufferLevelProvider)
        // Default branch for every kind other than 0, 1 and 2.
        else -> ProviderEstimator(firstProvider.get() as SourceResolver, secondProvider.get() as BufferLevelProvider)
    }
}
