/*
 * Frame metadata listener that, for every video frame about to be rendered, sends a
 * FrameProcessedEvent through the owning ImaAdPlayer's eventBus. The event carries the
 * presentation time in microseconds and the release time in nanoseconds.
 */
package alsania;

import android.media.MediaFormat;

import app.selection.EventDispatcher;

import androidx.media3.common.Format;

import playerevents.FrameProcessedEvent;

import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

public final class VideoSizeForwarder implements VideoFrameMetadataListener {
   public final ImaAdPlayer owner;

   public VideoSizeForwarder(ImaAdPlayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
      EventDispatcher dispatcher = this.owner.eventBus;
      FrameProcessedEvent event = new FrameProcessedEvent(presentationTimeUs, releaseTimeNs);
      dispatcher.dispatchEvent(event);
   }
}
