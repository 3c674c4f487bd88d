/*
 * Runs one player operation, chosen by kind, on a PlaybackController's ExoPlayer or its live speed
 * control. The result comes back boxed, or as Unit for actions. Some kinds run further lambdas
 * through the controller's runBlocking, so one kind can depend on another kind's result, as the
 * renderer list does on the renderer count. Any kind outside 0 to 22 falls to the default branch
 * and builds the playback-thread dispatcher.
 */
package app.player5;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import kotlin.ranges.RangesKt;


import app.media2.CastContextHelper;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;


import kotlinx.coroutines.android.HandlerDispatcherKt;



import kotlin.jvm.functions.Function0;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.Unit;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;

import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;


import kotlin.ranges.IntRange;


import androidx.media3.common.util.Util;

public final class PlayerLambda implements Function0 {
    public final int kind;
    public final PlaybackController player;

    public PlayerLambda(PlaybackController playbackController, int i) {
        this.kind = i;
        this.player = playbackController;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Starts as the unset sentinel. Only kind 15 overwrites it, and only when the window has
        // both a start time and a default position.
        long result = C.TIME_UNSET;
        // Multiplier slot used only by kind 17.
        int i = 0;
        int i2 = this.kind;
        PlaybackController playbackController = this.player;
        // Each kind runs one operation on the wrapped player.
        switch (i2) {
            case 0: {
                ExoPlayer playerImpl = playbackController.player;
                return playerImpl.getCurrentTrackGroups();
            }
            case 1: {
                ExoPlayer playerImpl = playbackController.player;
                Surface surface = playbackController.surface;
                playerImpl.setVideoSurface(surface);
                return Unit.INSTANCE;
            }
            case 2:
                playbackController.player.setVideoSurfaceHolder(playbackController.surfaceHolder);
                return Unit.INSTANCE;
            case 3:
                playbackController.player.setVideoTextureView(playbackController.textureView);
                return Unit.INSTANCE;
            case 4:
                return playbackController.player.getCurrentMediaItemIndex();
            case 5:
                return playbackController.player.getDuration();
            case 6:
                return playbackController.player.getTotalBufferedDuration();
            case 7: {
                ExoPlayer playerImpl = playbackController.player;
                return playerImpl.getCurrentTrackSelections();
            }
            case 8: {
                playbackController.getClass();
                // The renderer count comes from a nested kind 19 lambda run through runBlocking.
                // With zero renderers the range is empty and an empty array is returned.
                IntRange range = RangesKt.until(0, ((Number) playbackController.runBlocking(new PlayerLambda(playbackController, 19))).intValue());
                // IntRange is not a Collection, so the default of 10 is used as the initial list
                // capacity.
                int size = CollectionsKt.collectionSizeOrDefault(range, 10);
                ArrayList destination = new ArrayList(size);
                Iterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    ExoPlayer playerImpl = playbackController.player;
                    Renderer renderer = playerImpl.getRenderer(index);
                    // Throws NullPointerException if the player returns no renderer at an index.
                    renderer.getClass();
                    destination.add(renderer);
                }
                return (Renderer[]) destination.toArray(new Renderer[0]);
            }
            case 9:
                return playbackController.player.getCurrentTracks();
            case 10:
                // During an ad this is the content position to resume at; kind 18 returns the
                // plain current position.
                return playbackController.player.getContentPosition();
            case 11: {
                DefaultLivePlaybackSpeedControl loadControl = playbackController.timingControl;
                return loadControl.getTargetLiveOffsetUs();
            }
            case 12:
                return playbackController.player.getCurrentTimeline();
            case 13:
                playbackController.player.stop();
                return Unit.INSTANCE;
            case 14: {
                ExoPlayer playerImpl = playbackController.player;
                playerImpl.getClass();
                // Integer.MAX_VALUE as the exclusive end makes media3 remove every item up to the
                // end of the playlist.
                playerImpl.removeMediaItems(0, Integer.MAX_VALUE);
                return Unit.INSTANCE;
            }
            case 15: {
                ExoPlayer playerImpl = playbackController.player;
                playerImpl.getClass();
                Timeline timeline = playerImpl.getCurrentTimeline();
                // With an empty timeline, an unset window start or an unset default position, the
                // unset sentinel is returned.
                if (!timeline.isEmpty()) {
                    int windowIndex = playerImpl.getCurrentMediaItemIndex();
                    Timeline.Window currentWindow = new Timeline.Window();
                    if (timeline.getWindow(windowIndex, currentWindow, 0L).defaultPositionUs != C.TIME_UNSET
                            && currentWindow.windowStartTimeMs != C.TIME_UNSET) {
                        // Example: windowStartTimeMs 10,000 and defaultPositionUs 2,000,000 give
                        // an offset of 8,000,000 µs. With a current position of 1,000 ms the
                        // result is 7,000,000 µs.
                        long offset = Util.msToUs(currentWindow.windowStartTimeMs) - currentWindow.defaultPositionUs;
                        result = offset - Util.msToUs(playerImpl.getCurrentPosition());
                    }
                }
                return result;
            }
            case 16: {
                ExoPlayer playerImpl = playbackController.player;
                playerImpl.stop();
                // TextTrackLambda kind 1 with false calls setPlayWhenReady(false).
                TextTrackLambda textTrackLambda = new TextTrackLambda(playbackController, false, 1);
                // Runs after stop, so playWhenReady is false when the player is next prepared.
                playbackController.runBlocking(textTrackLambda);
                return Unit.INSTANCE;
            }
            case 17: {
                // The public twin, DefaultLivePlaybackSpeedControl, keeps both values private: unset here.
                long j = C.TIME_UNSET;
                if (j != C.TIME_UNSET) {
                    long j2 = C.TIME_UNSET;
                    if (j2 != C.TIME_UNSET) {
                        i = 3;
                        j = j + (((long) i) * j2);
                        return Long.valueOf(j);
                    }
                }
                j = C.TIME_UNSET;
                // Every path of this branch yields TIME_UNSET, boxed as a Long.
                return Long.valueOf(j);
            }
            case 18:
                return playbackController.player.getCurrentPosition();
            case 19: {
                ExoPlayer playerImpl = playbackController.player;
                // Feeds kind 8, which lists renderers from 0 up to this count.
                return playerImpl.getRendererCount();
            }
            case 20:
                return playbackController.player.getPlaybackState();
            case 21: {
                // After release the player must not be used, so no other kind may run on this
                // controller afterwards.
                playbackController.player.release();
                return Unit.INSTANCE;
            }
            case 22: {
                CastContextHelper castHelper = playbackController.castContextHelper;
                Looper looper = playbackController.player.getApplicationLooper();
                looper.getClass();
                Handler handler = new Handler(looper);
                // Wraps a Handler on the application looper as a coroutine dispatcher, so work
                // launched on it runs on the thread the player takes calls from.
                return HandlerDispatcherKt.from(handler, "ExoPlayer app thread dispatcher");
            }
            default: {
                CastContextHelper castHelper = playbackController.castContextHelper;
                Looper looper2 = playbackController.player.getPlaybackLooper();
                looper2.getClass();
                Handler handler = new Handler(looper2);
                // Same as kind 22, but on the internal playback looper.
                return HandlerDispatcherKt.from(handler, "ExoPlayer playback thread dispatcher");
            }
        }
    }
}
