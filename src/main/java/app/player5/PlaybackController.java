/*
 * Builds and configures an ExoPlayer from injected selectors, load control, bandwidth meter,
 * analytics collector and renderers, then applies the starting surface, playback parameters,
 * volume, text-track state and seek parameters. Every call that touches the player goes through
 * runBlocking, which blocks the caller until the block has run on the lazily created main
 * dispatcher. runOnMainSuspend does the same without blocking, for suspending callers. The
 * listener sets are replaced, never mutated, on each add or remove, so the recorded sets and the
 * player stay in step.
 */
package app.player5;

import androidx.media3.exoplayer.ExoPlayer;
import kotlinx.coroutines.BuildersKt;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import app.cache.CompositeTransferListener;
import app.media2.CastContextHelper;
import session.SessionContext;
import kotlin.LazyKt;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import dispatch.MainHandlerDispatcher;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.media3.exoplayer.SeekParameters;
import kotlinx.coroutines.android.HandlerDispatcher;
import app.playback.ReducerProvider;
import media.video.RenderersFactory;
import scope.ServiceScope;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import kotlin.jvm.functions.Function0;
import scope.ScopeFactory;
import androidx.media3.common.AudioAttributes;
import app.volume.VolumeState;
import java.util.List;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import media.video.VideoRenderer;
import java.util.Set;

/**
 * Owns the ExoPlayer built in the constructor. Listener sets are kept beside the player so each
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
    /**
     * Live speed control: a live offset within 20 ms of target counts as on target at normal
     * speed, and each rebuffer raises the target offset by 500 ms.
     */
    public final DefaultLivePlaybackSpeedControl timingControl;
    /**
     * Lazily yields the HandlerDispatcher that runBlocking uses; it is created on first use, not
     * during construction.
     */
    public final Lazy mainContext;
    /**
     * Lazily yields the HandlerDispatcher that runOnMainSuspend switches to.
     */
    public final Lazy suspendContext;
    /**
     * Typed Object but always holds a Set of AnalyticsListener; the add and remove methods cast it
     * back to Set.
     */
    public Object analyticsListeners;
    public Object playerListeners;
    public final ExoPlayer player;

    public PlaybackController(Context context, ReducerProvider reducerProvider, SessionContext dispatcherProvider, MainHandlerDispatcher mainHandlerDispatcher, DefaultTrackSelector adaptiveTrackSelector, ItemSetRecorder errorEvent, DefaultAnalyticsCollector analyticsCollector, RendererReportProcessor rendererReportProcessor, RenderersFactory renderersFactory, CompositeTransferListener compositeTransferListener, ads.signal.SignalCache playerComponent, ExoPlayerConfig adController) {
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
        this.timingControl = new DefaultLivePlaybackSpeedControl.Builder().setMaxLiveOffsetErrorMsForUnitSpeed(20L).setTargetLiveOffsetIncrementOnRebufferMs(500L).build();
        this.mainContext = LazyKt.lazy(new PlayerLambda(this, 22));
        this.suspendContext = LazyKt.lazy(new PlayerLambda(this, 23));
        this.playerListeners = this.analyticsListeners = EmptySet.INSTANCE;
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory);
        builder.setTrackSelector(adaptiveTrackSelector);
        builder.setLoadControl(errorEvent);
        builder.setBandwidthMeter(compositeTransferListener);
        // Media sources are prepared as soon as they are set, not when playback reaches them.
        builder.setUseLazyPreparation(false);
        builder.setAnalyticsCollector(analyticsCollector);
        AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
        // The second argument tells the player whether to request and react to audio focus itself.
        builder.setAudioAttributes(audioAttributes, adController.getShouldHandleAudioFocus());
        builder.setHandleAudioBecomingNoisy(adController.getShouldHandleWhenAudioBecomingNoisy());
        builder.setLivePlaybackSpeedControl(this.timingControl);
        // builder.C = playerComponent: the retry hook slot of the player's media3 copy; public media3 has none.
        playerComponent.getClass();
        // The config value is in seconds, despite the local name, and becomes the release timeout
        // in milliseconds. For example, 2.5 gives 2500 ms, and the cast truncates, so 0.0015 gives
        // 1 ms. A null value keeps the builder's default.
        Double seekForwardSeconds = adController.getReleasePlayerTimeout();
        if (seekForwardSeconds != null) {
            long seekForwardMs = (long) (seekForwardSeconds.doubleValue() * 1000.0d);
            builder.setReleaseTimeoutMs(seekForwardMs);
        }
        // The detach-surface timeout is converted from seconds to milliseconds in the same way;
        // null keeps the default.
        Double seekBackSeconds = adController.getDetachSurfaceTimeout();
        if (seekBackSeconds != null) {
            long seekBackMs = (long) (seekBackSeconds.doubleValue() * 1000.0d);
            builder.setDetachSurfaceTimeoutMs(seekBackMs);
        }
        this.player = builder.build();
        // Register the already known listeners on the freshly built player.
        for (Object listener : (Iterable) this.analyticsListeners) {
            AnalyticsListener analyticsListener = (AnalyticsListener) listener;
            ExoPlayer exoPlayer = this.player;
            exoPlayer.getClass();
            analyticsListener.getClass();
            AnalyticsCollector collector = exoPlayer.getAnalyticsCollector();
            collector.getClass();
            collector.addListener(analyticsListener);
        }
        for (Object listener : (Iterable) this.playerListeners) {
            Player.Listener playerListener = (Player.Listener) listener;
            ExoPlayer exoPlayer = this.player;
            exoPlayer.getClass();
            playerListener.getClass();
            exoPlayer.addListener(playerListener);
        }
        // At most one output is attached, chosen in this order: a surface first, then a surface
        // holder, then a texture view.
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
        runBlocking(() -> { player.setPlaybackParameters(PlaybackParameters.DEFAULT); return Unit.INSTANCE; });
        // Muted maps to volume 0; otherwise the 0 to 100 reducer value is scaled to 0 to 1, so 75
        // gives 0.75.
        float volume = ((VolumeState) reducerProvider.getReducer().localBufferState.state.getValue()).isMuted ? 0.0f : ((VolumeState) reducerProvider.getReducer().localBufferState.state.getValue()).value / 100.0f;
        runBlocking(new VolumeLambda(this, volume));
        runBlocking(new TextTrackLambda(this, false, 1));
        runBlocking(() -> { player.setSeekParameters(SeekParameters.DEFAULT); return Unit.INSTANCE; });
    }

    /**
     * The playback position in seconds, read on the player's thread (the metadata time when a
     * frame has no presentation time).
     */
    public final double getCurrentTime() {
        // The position comes back as milliseconds in a Long; for example, 12345 gives 12.345
        // seconds.
        return ((Long) runBlocking(() -> player.getCurrentPosition())) / 1000.0d;
    }

    /**
     * Blocks the calling thread until the block has run on the immediate dispatcher. When the
     * caller is already on that dispatcher's thread, the block runs there without being queued,
     * which avoids a wait on its own thread.
     */
    public final Object runBlocking(Function0 block) {
        try {
            return BuildersKt.runBlocking(((HandlerDispatcher) this.mainContext.getValue()).getImmediate(), new PlayerCoroutine(block, null));
        } catch (InterruptedException interrupted) {
            // Kotlin's runBlocking declares its InterruptedException; it passes on unchanged, as
            // from Kotlin code.
            throw PlaybackController.<RuntimeException>rethrow(interrupted);
        }
    }

    /**
     * Because generic casts are erased, the compiler treats the checked exception as a
     * RuntimeException while the original object is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * May return COROUTINE_SUSPENDED; the result then arrives through the continuation after the
     * block has run on the suspend dispatcher.
     */
    public final Object runOnMainSuspend(Function0 block, kotlin.coroutines.Continuation continuation) {
        return BuildersKt.withContext(((HandlerDispatcher) this.suspendContext.getValue()).getImmediate(), new AltPlayerCoroutine(block, null), continuation);
    }

    /**
     * The blocking call collects the renderers to change. Their started flags are then set on the
     * suspend dispatcher, and a suspension marker is passed back so the caller can resume later.
     * An empty list returns Unit without a dispatcher switch.
     */
    public final Object setVideoEnabled(boolean z, kotlin.coroutines.Continuation continuation) {
        List list = (List) runBlocking(new TextTrackLambda(this, z, 0));
        if (!list.isEmpty()) {
            Object result = runOnMainSuspend(() -> { for (Object renderer : list) ((VideoRenderer) renderer).started = z; return Unit.INSTANCE; }, continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    public final void addVideoListener(AnalyticsListener listener) {
        if (!this.released) {
            // SetsKt.plus builds a new set, so adding the same listener twice leaves the record
            // unchanged. The collector is still called each time.
            this.analyticsListeners = SetsKt.plus((Set) this.analyticsListeners, listener);
            ExoPlayer exoPlayer = this.player;
            exoPlayer.getClass();
            AnalyticsCollector collector = exoPlayer.getAnalyticsCollector();
            collector.getClass();
            collector.addListener(listener);
        }
    }

    public final void addAudioListener(Player.Listener listener) {
        if (!this.released) {
            this.playerListeners = SetsKt.plus((Set) this.playerListeners, listener);
            ExoPlayer exoPlayer = this.player;
            exoPlayer.getClass();
            exoPlayer.addListener(listener);
        }
    }

    public final Timeline getPlaybackInfo() {
        Object result = runBlocking(new PlayerLambda(this, 12));
        // Throws NullPointerException if the block produced null, instead of returning a null Timeline.
        result.getClass();
        return (Timeline) result;
    }

    public final int getCurrentWindowIndex() {
        return ((Number) runBlocking(new PlayerLambda(this, 4))).intValue();
    }

    public final void removeVideoListener(AnalyticsListener listener) {
        // A null listener or an already released controller is ignored, and neither the record nor
        // the player is touched.
        if (listener != null && !this.released) {
            this.analyticsListeners = SetsKt.minus((Set) this.analyticsListeners, listener);
            ExoPlayer exoPlayer = this.player;
            exoPlayer.getAnalyticsCollector().removeListener(listener);
        }
    }

    public final void removeAudioListener(Player.Listener listener) {
        if (listener != null && !this.released) {
            this.playerListeners = SetsKt.minus((Set) this.playerListeners, listener);
            ExoPlayer exoPlayer = this.player;
            exoPlayer.removeListener(listener);
        }
    }
}
