package app.player5;

import A2.v_2;
import Nh.A_2;
import analytics.PlayerAnalyticsCollector;
import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import app.cache.CompositeTransferListener;
import app.media2.CastContextHelper;
import component.PlayerComponent;
import dispatch.DispatcherProvider;
import fi.D_2;
import app.ui.screen.K_2;
import app.ui.screen.T_2;
import dispatch.MainHandlerDispatcher;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import ig.G_2;
import j5.F_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.operation.j0_2;
import app.operation.y_2;
import app.playback.ReducerProvider;
import media.video.RenderersFactory;
import scope.ServiceScope;
import app.player.selection.AdaptiveTrackSelector;
import kotlin.jvm.functions.Function0;
import scope.ScopeFactory;
import app.util4.MiscUtils;
import app.volume.VolumeState;
import java.util.List;
import java.util.Set;

/**
 * Owns the y_2 player built in the constructor. Listener sets are kept beside the player so each
 * add or remove updates both the record and the player, and both are ignored once released is set.
 */
public final class PlaybackController {
    public SurfaceHolder surfaceHolder;
    public Surface surface;
    public TextureView textureView;
    public boolean released;
    public final RendererReportProcessor rendererReportProcessor;
    public final CastContextHelper castContextHelper;
    public final ServiceScope scope;
    public final p5.e_2 timingControl;
    public final Lazy mainContext;
    public final Lazy suspendContext;
    public Object analyticsListeners;
    public Object playerListeners;
    public final y_2 player;

    public PlaybackController(Context context, ReducerProvider reducerProvider, DispatcherProvider dispatcherProvider, MainHandlerDispatcher mainHandlerDispatcher, AdaptiveTrackSelector adaptiveTrackSelector, ErrorEvent errorEvent, PlayerAnalyticsCollector analyticsCollector, RendererReportProcessor rendererReportProcessor, RenderersFactory renderersFactory, CompositeTransferListener compositeTransferListener, PlayerComponent playerComponent, AdController adController) {
        // Each getClass() call throws NullPointerException on a null argument before any state is
        // built.
        context.getClass();
        reducerProvider.getClass();
        dispatcherProvider.getClass();
        mainHandlerDispatcher.getClass();
        adaptiveTrackSelector.getClass();
        errorEvent.getClass();
        analyticsCollector.getClass();
        rendererReportProcessor.getClass();
        renderersFactory.getClass();
        compositeTransferListener.getClass();
        playerComponent.getClass();
        adController.getClass();
        this.rendererReportProcessor = rendererReportProcessor;
        this.castContextHelper = new CastContextHelper();
        this.scope = ScopeFactory.createLogger(dispatcherProvider);
        long minIntervalUs = F_2.Q(20L);
        long maxIntervalUs = F_2.Q(500L);
        this.timingControl = new p5.e_2(0, minIntervalUs, maxIntervalUs);
        this.mainContext = D_2.r(new PlayerLambda(this, 22));
        this.suspendContext = D_2.r(new PlayerLambda(this, 23));
        this.playerListeners = this.analyticsListeners = EmptySet.INSTANCE;
        p5.j builder = new p5.j(context, renderersFactory);
        MiscUtils.checkState(!builder.z);
        builder.e = new p5.i_2(2, adaptiveTrackSelector);
        MiscUtils.checkState(!builder.z);
        builder.f = new p5.i_2(0, errorEvent);
        MiscUtils.checkState(!builder.z);
        builder.g = new p5.i_2(1, compositeTransferListener);
        MiscUtils.checkState(!builder.z);
        builder.o = false;
        MiscUtils.checkState(!builder.z);
        builder.h = new v_2(27, analyticsCollector);
        g5.d_2 audioAttributes = g5.d_2.b;
        MiscUtils.checkState(!builder.z);
        builder.k = audioAttributes;
        builder.l = adController.handleAudioFocus;
        MiscUtils.checkState(!builder.z);
        builder.m = adController.wakeMode;
        MiscUtils.checkState(!builder.z);
        builder.r = this.timingControl;
        MiscUtils.checkState(!builder.z);
        builder.C = playerComponent;
        Double seekForwardSeconds = adController.seekForwardSeconds;
        if (seekForwardSeconds != null) {
            // Seconds become milliseconds, truncated toward zero: 10.5 gives 10500, 0.0004 gives
            // 0. A null value leaves the builder's own default in place.
            long seekForwardMs = (long) (seekForwardSeconds.doubleValue() * 1000.0d);
            MiscUtils.checkState(!builder.z);
            builder.t = seekForwardMs;
        }
        Double seekBackSeconds = adController.seekBackSeconds;
        if (seekBackSeconds != null) {
            long seekBackMs = (long) (seekBackSeconds.doubleValue() * 1000.0d);
            MiscUtils.checkState(!builder.z);
            builder.s = seekBackMs;
        }
        MiscUtils.checkState(!builder.z);
        builder.z = true;
        this.player = new y_2(builder);
        // Register the already known listeners on the freshly built player.
        for (Object listener : (Iterable) this.analyticsListeners) {
            q5.b_2 analyticsListener = (q5.b_2) listener;
            y_2 exoPlayer = this.player;
            exoPlayer.getClass();
            analyticsListener.getClass();
            q5.r_2 collector = exoPlayer.T;
            collector.getClass();
            collector.f.a(analyticsListener);
        }
        for (Object listener : (Iterable) this.playerListeners) {
            app.ui.screen.M_2 playerListener = (app.ui.screen.M_2) listener;
            y_2 exoPlayer = this.player;
            exoPlayer.getClass();
            playerListener.getClass();
            exoPlayer.m.a(playerListener);
        }
        // Only one output is attached, in order of preference: surface, then surfaceHolder, then
        // textureView.
        Surface surface = this.surface;
        if (surface != null) {
            runBlocking(new PlayerLambda(this, 1));
        } else {
            if (this.surfaceHolder != null) {
                runBlocking(new PlayerLambda(this, 2));
            } else if (this.textureView != null) {
                runBlocking(new PlayerLambda(this, 3));
            }
        }
        runBlocking(new di.i_2(5, this, K_2.d));
        // A muted state forces volume 0. Otherwise the level is scaled from 0–100 to 0–1, so level
        // 75 gives 0.75.
        float volume = ((VolumeState) reducerProvider.getReducer().volume.state.getValue()).muted ? 0.0f : ((VolumeState) reducerProvider.getReducer().volume.state.getValue()).level / 100.0f;
        runBlocking(new VolumeLambda(this, volume));
        runBlocking(new TextTrackLambda(this, false, 1));
        runBlocking(new di.i_2(6, this, j0_2.g));
    }

    /**
     * Runs the block through mainContext, which is only created on first use, and returns the
     * block's result to the caller.
     */
    public final Object runBlocking(Function0 block) {
        return A_2.C(((Oh.d_2) this.mainContext.getValue()).f, new PlayerCoroutine(block, null));
    }

    /**
     * May return COROUTINE_SUSPENDED, and callers must pass that value straight back up.
     */
    public final Object runOnMainSuspend(Function0 block, kotlin.coroutines.Continuation continuation) {
        return A_2.J(((Oh.d_2) this.suspendContext.getValue()).f, new AltPlayerCoroutine(block, null), continuation);
    }

    /**
     * An empty list from the first step skips the suspending step and returns Unit at once.
     */
    public final Object setVideoEnabled(boolean z, kotlin.coroutines.Continuation continuation) {
        List list = (List) runBlocking(new TextTrackLambda(this, z, 0));
        if (!list.isEmpty()) {
            // The suspension marker is returned unchanged so the caller's coroutine resumes
            // correctly.
            Object result = runOnMainSuspend(new J.b_2(list, z, 5), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    public final void addVideoListener(q5.b_2 listener) {
        if (!this.released) {
            this.analyticsListeners = G_2.y((Set) this.analyticsListeners, listener);
            y_2 exoPlayer = this.player;
            exoPlayer.getClass();
            q5.r_2 collector = exoPlayer.T;
            collector.getClass();
            collector.f.a(listener);
        }
    }

    public final void addAudioListener(app.ui.screen.M_2 listener) {
        if (!this.released) {
            this.playerListeners = G_2.y((Set) this.playerListeners, listener);
            y_2 exoPlayer = this.player;
            exoPlayer.getClass();
            exoPlayer.m.a(listener);
        }
    }

    public final T_2 getPlaybackInfo() {
        Object result = runBlocking(new PlayerLambda(this, 12));
        // Throws NullPointerException if the block produced null, instead of returning a null T_2.
        result.getClass();
        return (T_2) result;
    }

    public final int getCurrentWindowIndex() {
        return ((Number) runBlocking(new PlayerLambda(this, 4))).intValue();
    }

    public final void removeVideoListener(q5.b_2 listener) {
        // A null listener or a released controller makes removal a no-op.
        if (listener != null && !this.released) {
            this.analyticsListeners = G_2.t((Set) this.analyticsListeners, listener);
            y_2 exoPlayer = this.player;
            exoPlayer.n1();
            exoPlayer.T.f.f(listener);
        }
    }

    public final void removeAudioListener(app.ui.screen.M_2 listener) {
        if (listener != null && !this.released) {
            this.playerListeners = G_2.t((Set) this.playerListeners, listener);
            y_2 exoPlayer = this.player;
            exoPlayer.n1();
            exoPlayer.m.f(listener);
        }
    }
}
