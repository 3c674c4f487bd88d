/*
 * Media3 analytics listener that forwards dropped-frame and video-size events to the
 * PlaybackOwner's dispatcher. It also adds each dropped-frame count to the owner's running
 * droppedFrames total.
 */
package alsania;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

import app.selection.EventDispatcher;

import androidx.media3.common.VideoSize;

import app.playback.events.DroppedVideoFramesEvent;
import app.playback.events.VideoSizeChanged;

public final class VideoEventForwarder implements AnalyticsListener {
   public final PlaybackOwner owner;

   public VideoEventForwarder(PlaybackOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
      PlaybackOwner owner = this.owner;
      owner.droppedFrames += droppedFrames;
      // Elapsed time is sent in seconds: 2500 ms becomes 2.5.
      DroppedVideoFramesEvent event = new DroppedVideoFramesEvent(elapsedMs / 1000.0, droppedFrames);
      EventDispatcher dispatcher = owner.dispatcher;
      dispatcher.dispatchEvent(event);
   }

   @Override
   public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
      boolean isUnknown = videoSize.equals(VideoSize.UNKNOWN);
      int width = videoSize.width;
      int height = videoSize.height;
      Float aspectRatio;
      // An unknown size sends no event, and a zero height gives 1.0 instead of dividing by zero.
      // Otherwise the ratio is width times pixel ratio over height, so 1920 by 1080 at pixel ratio
      // 1.0 gives about 1.778.
      if (isUnknown) {
         aspectRatio = null;
      } else if (height == 0) {
         aspectRatio = 1.0F;
      } else {
         aspectRatio = width * videoSize.pixelWidthHeightRatio / height;
      }

      if (aspectRatio != null) {
         EventDispatcher dispatcher = this.owner.dispatcher;
         VideoSizeChanged event = new VideoSizeChanged(aspectRatio, width, height);
         dispatcher.dispatchEvent(event);
      }
   }
}
