package alsania

import dagger.internal.Provider

/**
 * The constructor of ServiceFactory.java, which the playlist component (app/di2/ComponentImpl)
 * calls; get() builds a new alsania.ImaAdPlayer on every call, casting each provider's value to its
 * parameters in this order (the first text's order; null passes through).
 */
class ServiceFactory(
    @JvmField val provider1: Provider<*>,
    @JvmField val provider2: Provider<*>,
    @JvmField val provider3: Provider<*>,
    @JvmField val provider4: Provider<*>,
    @JvmField val provider5: Provider<*>,
    @JvmField val provider6: Provider<*>,
    @JvmField val provider7: Provider<*>,
    @JvmField val provider8: Provider<*>,
    @JvmField val provider9: Provider<*>,
    @JvmField val provider10: Provider<*>,
    @JvmField val provider11: Provider<*>,
    @JvmField val provider12: Provider<*>,
    @JvmField val provider13: Provider<*>,
    @JvmField val provider14: Provider<*>,
    @JvmField val provider15: Provider<*>,
    @JvmField val provider16: Provider<*>,
    @JvmField val provider17: Provider<*>,
    @JvmField val provider18: Provider<*>,
    @JvmField val provider19: Provider<*>,
    @JvmField val provider20: Provider<*>,
    @JvmField val provider21: Provider<*>,
    @JvmField val provider22: Provider<*>,
) : Provider<Any> {
    override fun get(): Any = ImaAdPlayer(
        provider1.get() as app.playback.PlayerStore?,
        provider2.get() as dispatch.MainHandlerDispatcher?,
        provider3.get() as PlayerEnvironment?,
        provider4.get() as app.ads.flow.Timeline?,
        provider5.get() as app.ads.flow.TimeSource?,
        provider6.get() as app.ads.flow.SyncController?,
        provider7.get() as ContentPlayer?,
        provider8.get() as app.sync.SubtitleDefaults?,
        provider9.get() as app.player.session.TrackDefaults?,
        provider10.get() as app.selection.BaseTrackSource?,
        provider11.get() as app.ads.flow.TargetLatencyController?,
        provider12.get() as ads.player.AdsController?,
        provider13.get() as ads.player.VolumeChangeHandler?,
        provider14.get() as app.player.session.FrameRenderListener?,
        provider15.get() as errorhandling.PlaybackErrorHandler?,
        provider16.get() as ads.signal.RetryHandler?,
        provider17.get() as PlaybackSessionCodecCoordinator?,
        provider18.get() as media.ads.factory.NoOpReporter?,
        provider19.get() as app.vr.VrPlayerBinding?,
        provider20.get() as vr.ViewingWindowController?,
        provider21.get() as app.player.selection.AdaptiveTrackSelector?,
        provider22.get() as app.player5.PlaybackController?,
    )
}
