package alsania;

import android.media.MediaFormat;

import app.selection.EventDispatcher;

import app.ui.screen.Flags;

import playerevents.FrameProcessedEvent;

import video.VideoRendererListener;

/**
 * Sends a frame-processed event with presentation and release times for each frame about to be
 * rendered.
 */
public final class VideoSizeForwarder implements VideoRendererListener {
   public final ImaAdPlayer owner;

   public VideoSizeForwarder(ImaAdPlayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Flags format, MediaFormat mediaFormat) {
      EventDispatcher dispatcher = this.owner.eventBus;
      FrameProcessedEvent event = new FrameProcessedEvent(presentationTimeUs, releaseTimeNs);
      dispatcher.dispatchEvent(event);
   }
}
