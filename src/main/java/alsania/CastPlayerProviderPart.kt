package alsania

import app.ads.flow.TimeSource
import app.ads.flow.Timeline
import app.cast.CastEventBinder
import app.cast.CastPlayerInterface
import app.cast.CastSessionController
import app.cast.CastSessionObserver
import app.cast.CastStopListener
import app.playback.PlayerStore
import com.google.android.gms.cast.framework.CastContext
import dagger.internal.Provider
import dispatch.MainHandlerDispatcher
import vr.ViewingWindowController

/**
 * CastPlayerProvider.java as the playlist component (app/di2/ComponentImpl) calls it; that file stays
 * excluded (it names the cast controller `RootState`, and three of its parameter types, the first
 * text's ReportingSource, PlaybackSettings and CastConfigHolder, are held by no file). The object it
 * builds is alsania.CastPlaybackController (inputs 9 and 10 the cast video and audio quality
 * selections, ComponentBinder and app.quality.AutoQualityController), whose 17 parameters are
 * the first text's casts in the same order: a new one on each get(). Where the controller takes an
 * Object the value is passed on as it comes, cast only where the first text's type is built.
 * Without a cast context it gives null and asks no provider after that one.
 */
class CastPlayerProvider(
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
) : Provider<Any?> {
    // No cast controller without a cast context (the player graph's is null when the cast framework
    // can't be set up): the first text's PlayerImpl reads the bundle's controller as nullable.
    override fun get(): Any? = CastPlaybackController(
        provider1.get() as PlayerStore,
        provider2.get() as CastContext? ?: return null,
        provider3.get() as CastPlayerInterface,
        provider4.get() as MainHandlerDispatcher,
        provider5.get() as PlayerEnvironment,
        provider6.get() as Timeline,
        provider7.get() as TimeSource,
        provider8.get() as ContentPlayer,
        provider9.get(),
        provider10.get(),
        provider11.get() as CastSessionObserver,
        provider12.get() as CastEventBinder,
        provider13.get(),
        provider14.get() as ViewingWindowController,
        provider15.get() as CastStopListener,
        provider16.get(),
        provider17.get() as CastSessionController,
    )
}
