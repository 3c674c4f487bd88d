/*
 * Reads renderers from, or sets playback on, a PlaybackController's ExoPlayer. PlayerLambda kind
 * 16 runs one with kind 1 and flag false after stopping the player.
 */
package app.player5;

import kotlin.ranges.RangesKt;

import kotlin.collections.IntIterator;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;

import kotlin.ranges.IntRange;

import media.video.VideoRenderer;

/**
 * kind 0 lists video renderers whose started state differs from flag. Other kinds set
 * playWhenReady to flag.
 */
public final class TextTrackLambda implements Function0 {
    public final int kind;
    public final PlaybackController player;
    public final boolean flag;
    
    /**
     * Arguments come as controller, flag, kind; kind is last, unlike in PositionLambda and
     * SeekLambda.
     */
    public TextTrackLambda(PlaybackController playbackController, boolean z, int i2) {
        this.kind = i2;
        this.player = playbackController;
        this.flag = z;
    }
    
    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PlaybackController playbackController = this.player;
                boolean flag = this.flag;
                ExoPlayer playerImpl = playbackController.player;
                // With no renderers the range is empty and an empty list is returned.
                IntRange range = RangesKt.until(0, playerImpl.getRendererCount());
                ArrayList destination = new ArrayList();
                Iterator iterator = range.iterator();
                // Collects the video renderers whose started state differs from the flag.
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    ExoPlayer current = playbackController.player;
                    Renderer element = current.getRenderer(index);
                    int trackType = element.getTrackType();
                    VideoRenderer videoRenderer = null;
                    // Track type 2 is C.TRACK_TYPE_VIDEO; renderers of other types are dropped
                    // here.
                    if (trackType != 2) {
                        element = null;
                    }
                    if (element != null) {
                        VideoRenderer videoRenderer2;
                        // A video-type renderer that is not a VideoRenderer is skipped, because
                        // started is read from VideoRenderer.
                        if (element instanceof VideoRenderer) {
                            videoRenderer2 = (VideoRenderer) element;
                        } else {
                            videoRenderer2 = null;
                        }
                        // With flag true, only renderers not yet started are kept; with flag
                        // false, only started ones.
                        if (videoRenderer2 != null && videoRenderer2.started != flag) {
                            videoRenderer = videoRenderer2;
                        }
                    }
                    if (videoRenderer != null) {
                        destination.add(videoRenderer);
                    }
                }
                // The list holds VideoRenderer instances in renderer index order.
                return destination;
            }
            default: {
                ExoPlayer playerImpl = this.player.player;
                playerImpl.setPlayWhenReady(this.flag);
                return Unit.INSTANCE;
            }
        }
    }
}
