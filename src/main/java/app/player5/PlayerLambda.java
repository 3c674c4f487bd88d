package app.player5;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import app.proxy.RangeUtils;

import app.media.bundle.CueBundleCodec;

import app.media2.CastContextHelper;

import collections.CollectionUtils;
import collections.IntIterator;

import device.DeviceIdTracker;

import dispatchers.DispatcherDefaults;
import dispatchers.HandlerDispatcher;

import events.SessionController;

import execution.ExecutionOrigin;
import execution.ExecutionSpec;

import kotlin.jvm.functions.Function0;

import holder.PlayerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.Unit;

import media.LibraryInfo;
import media.Timeline;
import media.TimelineWindow;

import playback.LoadControlState;
import playback.PlaybackInfo;
import playback.PlaybackInternal;
import playback.PlayerImpl;
import playback.Renderer;

import app.playlist.PlaylistHolder;

import ranges.IntRange;
import ranges.IntRangeIterator;

import text.WhitespaceSanitizer;

import util.ClockSource;
import util.DeviceListener;
import util.HandlerWrapper;
import util.LogUtil;
import util.ReleaseMessage;
import util.Utils;

/**
 * One player call per kind, with results boxed. Cases that call verifyApplicationThread must run
 * on the player's application thread.
 */
public final class PlayerLambda implements Function0 {
    public final int kind;
    public final PlaybackController player;

    public PlayerLambda(PlaybackController playbackController, int i) {
        this.kind = i;
        this.player = playbackController;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Long.MIN_VALUE + 1 is the unset-time sentinel. Case 15 returns it when no offset can be
        // computed.
        long result = -9223372036854775807L;
        int i = 0;
        int i2 = this.kind;
        PlaybackController playbackController = this.player;
        // Each kind runs one operation on the wrapped player.
        switch (i2) {
            case 0: {
                PlayerImpl playerImpl = playbackController.player;
                playerImpl.verifyApplicationThread();
                return playerImpl.playbackInfo.tracks;
            }
            case 1: {
                PlayerImpl playerImpl = playbackController.player;
                Surface surface = playbackController.surface;
                playerImpl.verifyApplicationThread();
                playerImpl.removeSurfaceCallbacks();
                playerImpl.setVideoSurfaceInternal(surface);
                // A null surface reports size 0 by 0. A set surface reports -1 by -1.
                if (surface != null) {
                    i = -1;
                }
                playerImpl.notifySurfaceSizeChanged(i, i);
                return Unit.INSTANCE;
            }
            case 2:
                playbackController.player.setSurfaceHolderInternal(playbackController.surfaceHolder);
                return Unit.INSTANCE;
            case 3:
                playbackController.player.setTextureViewInternal(playbackController.textureView);
                return Unit.INSTANCE;
            case 4:
                return playbackController.player.getCurrentPosition();
            case 5:
                return playbackController.player.getDuration();
            case 6:
                return playbackController.player.getTotalBufferedDuration();
            case 7: {
                PlayerImpl playerImpl = playbackController.player;
                playerImpl.verifyApplicationThread();
                return playerImpl.playbackInfo.trackSelection.rendererConfigs;
            }
            case 8: {
                playbackController.getClass();
                // Gets the renderer count from kind 19 through runBlocking, then collects
                // renderers at indexes 0 to count - 1.
                IntRange range = RangeUtils.range(0, ((Number) playbackController.runBlocking(new PlayerLambda(playbackController, 19))).intValue());
                int size = CollectionUtils.sizeOf(range, 10);
                ArrayList destination = new ArrayList(size);
                Iterator iterator = range.iterator();
                while (((IntRangeIterator) iterator).hasNext) {
                    int index = ((IntIterator) iterator).nextInt();
                    PlayerImpl playerImpl = playbackController.player;
                    playerImpl.verifyApplicationThread();
                    Renderer renderer = playerImpl.renderers[index];
                    renderer.getClass();
                    destination.add(renderer);
                }
                // An empty array when the player has no renderers.
                return (Renderer[]) destination.toArray(new Renderer[0]);
            }
            case 9:
                return playbackController.player.getCurrentTracks();
            case 10:
                return playbackController.player.getContentPosition();
            case 11: {
                LoadControlState loadControl = playbackController.loadControl;
                return loadControl.bufferedBytes;
            }
            case 12:
                return playbackController.player.getCurrentTimeline();
            case 13:
                playbackController.player.stop();
                return Unit.INSTANCE;
            case 14: {
                PlayerImpl playerImpl = playbackController.player;
                playerImpl.getClass();
                // Starts at index 0 with Integer.MAX_VALUE as the end, so every item is covered.
                playerImpl.removeMediaItemsInternal(0, Integer.MAX_VALUE);
                return Unit.INSTANCE;
            }
            case 15: {
                PlayerImpl playerImpl = playbackController.player;
                playerImpl.getClass();
                Timeline timeline = playerImpl.getCurrentTimeline();
                // With an empty timeline or an unset default position, the unset sentinel is
                // returned.
                if (!timeline.isEmpty()) {
                    int windowIndex = playerImpl.getCurrentWindowIndex();
                    TimelineWindow currentWindow = (TimelineWindow) playerImpl.currentWindow;
                    if (timeline.getWindow(windowIndex, currentWindow, 0L).defaultPositionUs != -9223372036854775807L) {
                        // For example, a window start of 1,000 ms (1,000,000 µs) and a default
                        // position of 200,000 µs give 800,000 µs. The position offset is then
                        // subtracted from that.
                        long offset = Utils.msToUs(currentWindow.windowStartTimeMs) - currentWindow.defaultPositionUs;
                        playerImpl.verifyApplicationThread();
                        result = offset - playerImpl.getWindowPositionOffsetUs(playerImpl.playbackInfo);
                    }
                }
                return result;
            }
            case 16: {
                PlayerImpl playerImpl = playbackController.player;
                playerImpl.verifyApplicationThread();
                playerImpl.setStopPositionInternal(null);
                ExecutionSpec executionSpec = PlaylistHolder.DEFAULT_SPEC;
                ExecutionOrigin executionOrigin = ExecutionOrigin.EMPTY;
                long durationUs = playerImpl.playbackInfo.durationUs;
                // TextTrackLambda kind 1 with false calls setTrackTypeEnabled(1, false).
                TextTrackLambda textTrackLambda = new TextTrackLambda(playbackController, false, 1);
                new PlaylistHolder(executionOrigin);
                playbackController.runBlocking(textTrackLambda);
                return Unit.INSTANCE;
            }
            case 17: {
                LoadControlState loadControl = playbackController.loadControl;
                long j = loadControl.minPositionUs;
                // Both bounds must be set. The result is min + 3 * max, so min 1,000 and max 2,000
                // give 7,000. If either is unset, the result is the sentinel.
                if (j != -9223372036854775807L) {
                    long j2 = loadControl.maxPositionUs;
                    if (j2 != -9223372036854775807L) {
                        i = 3;
                        j = j + (((long) i) * j2);
                        return Long.valueOf(j);
                    }
                }
                j = -9223372036854775807L;
                return Long.valueOf(j);
            }
            case 18:
                return playbackController.player.getCurrentPosition();
            case 19: {
                PlayerImpl playerImpl = playbackController.player;
                playerImpl.verifyApplicationThread();
                return playerImpl.renderers.length;
            }
            case 20:
                return playbackController.player.getPlaybackState();
            case 21: {
                PlayerImpl playerImpl = playbackController.player;
                playerImpl.getClass();
                StringBuilder sb = new StringBuilder("Release ");
                sb.append(Integer.toHexString(System.identityHashCode(playerImpl)));
                sb.append(" [AndroidXMedia3/1.9.2] [");
                sb.append(Utils.DEVICE_INFO);
                sb.append("] [");
                HashSet modules = LibraryInfo.modules;
                String modulesString;
                // Read under the LibraryInfo class lock, pairing with any writer synchronized on
                // the same class.
                synchronized (LibraryInfo.class) {
                    modulesString = LibraryInfo.modulesString;
                }
                sb.append(modulesString);
                sb.append("]");
                LogUtil.log("ExoPlayerImpl", sb.toString());
                playerImpl.verifyApplicationThread();
                // Wake, wifi and power locks are dropped first, so the rest of release does not
                // keep the device awake.
                playerImpl.wakeLockManager.setStayAwake(false);
                playerImpl.wifiLockManager.setEnabled(false);
                playerImpl.powerWakeLock.setEnabled(false);
                DeviceIdTracker tracker = playerImpl.deviceIdTracker;
                // This unregister call exists only from API 34. The context is held weakly and may
                // already be collected.
                if (tracker != null && Build.VERSION.SDK_INT >= 34) {
                    Context context = (Context) ((WeakReference) tracker.contextRef).get();
                    if (context != null) {
                        context.unregisterDeviceIdChangeListener((WhitespaceSanitizer) tracker.listener);
                    }
                }
                PlayerHolder holder = playerImpl.playerHolder;
                ((HandlerWrapper) holder.handlerWrapper).handler.removeCallbacksAndMessages(null);
                DeviceListener listener = (DeviceListener) holder.deviceListener;
                PlayerImpl holderPlayer = (PlayerImpl) holder.player;
                holderPlayer.verifyApplicationThread();
                listener.getClass();
                holderPlayer.listeners.remove(listener);
                PlaybackInternal playbackInternal = playerImpl.playbackInternal;
                boolean releasedInTime;
                // The release message is sent at most once, and only while the playback thread is
                // alive. A dead thread or an earlier release counts as released in time.
                if (!playbackInternal.released && playbackInternal.looper.getThread().isAlive()) {
                    playbackInternal.released = true;
                    ClockSource clockSource = playbackInternal.clock;
                    ReleaseMessage releaseMessage = new ReleaseMessage(clockSource);
                    playbackInternal.handler.obtainMessage(7, releaseMessage).sendToTarget();
                    // Blocks for up to releaseTimeout. False means the playback thread did not
                    // confirm in time.
                    releasedInTime = releaseMessage.waitFor(playbackInternal.releaseTimeout);
                } else {
                    releasedInTime = true;
                }
                if (!releasedInTime) {
                    // A timeout is queued as event 10 before the flush, so listeners still receive
                    // it.
                    playerImpl.listeners.queueEvent(10, new CueBundleCodec(13));
                }
                // Flushed before handler callbacks are removed, so queued events are delivered
                // rather than dropped.
                playerImpl.listeners.flushEvents();
                playerImpl.applicationHandler.handler.removeCallbacksAndMessages(null);
                playerImpl.sessionRegistry.unregister(playerImpl.sessionController);
                PlaybackInfo playbackInfo = playerImpl.playbackInfo;
                if (playbackInfo.isLoading) {
                    playerImpl.playbackInfo = playbackInfo.copy();
                }
                // The final state is playback state 1, with position moved to the duration and
                // nothing buffered.
                PlaybackInfo idleInfo = PlayerImpl.withPlaybackState(playerImpl.playbackInfo, 1);
                playerImpl.playbackInfo = idleInfo;
                PlaybackInfo resetInfo = idleInfo.copyWithPeriodId(idleInfo.periodId);
                playerImpl.playbackInfo = resetInfo;
                resetInfo.positionUs = resetInfo.durationUs;
                playerImpl.playbackInfo.bufferedDurationUs = 0L;
                SessionController sessionController = playerImpl.sessionController;
                HandlerWrapper handler = sessionController.handler;
                handler.getClass();
                handler.post(new io.didomi.sdk.notice.ctv.f_2(13, sessionController));
                playerImpl.removeSurfaceCallbacks();
                // Only the surface the player owns is released here. It is then cleared so a
                // second release cannot reach it.
                Surface surface = playerImpl.ownedSurface;
                if (surface != null) {
                    surface.release();
                    playerImpl.ownedSurface = null;
                }
                ExecutionSpec spec = PlaylistHolder.DEFAULT_SPEC;
                // Set only after every teardown step has run.
                playerImpl.released = true;
                return Unit.INSTANCE;
            }
            case 22: {
                CastContextHelper castHelper = playbackController.jobTracker;
                Looper looper = playbackController.player.playbackLooper;
                looper.getClass();
                Handler handler = new Handler(looper);
                int priority = DispatcherDefaults.DEFAULT_PRIORITY;
                // Kind 22 dispatches onto the application looper.
                return new HandlerDispatcher(handler, "ExoPlayer app thread dispatcher", false);
            }
            // Every kind not listed, including negative ones, dispatches onto the internal
            // playback looper.
            default: {
                CastContextHelper castHelper = playbackController.jobTracker;
                Looper looper2 = playbackController.player.playbackInternal.looper;
                looper2.getClass();
                Handler handler = new Handler(looper2);
                int priority = DispatcherDefaults.DEFAULT_PRIORITY;
                return new HandlerDispatcher(handler, "ExoPlayer playback thread dispatcher", false);
            }
        }
    }
}
