package app.datasource;

import app.player5.PlaybackController;

import androidx.media3.exoplayer.source.MediaSource;

public abstract class RtpSourceFactories {
   public static final MediaSource.Factory createRtpSourceFactory(PlaybackController controller) {
      // The RTP plugin is optional; check that it is on the classpath
      Object lookup;
      // Any Throwable from the lookup, including linkage errors, counts as the plugin being
      // absent.
      try {
         lookup = Class.forName("com.bitmovin.player.valeria.internal.ValeriaFactory");
      } catch (Throwable e) {
         lookup = e;
      }

      if (lookup instanceof Throwable) {
         throw new IllegalStateException("RTP stream can not be played, required plugin not found.");
      }

      // The build bundles no RTP module (the plugin is not on its classpath and media3's RTSP
      // module is not served), so a plugin found at run time has no factory this code can call.
      throw new IllegalStateException("RTP stream can not be played, no RTP media source factory in this build.");
   }
}
