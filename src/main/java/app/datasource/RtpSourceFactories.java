package app.datasource;

import app.dispatch.IntSwitchFunction;

import app.lang.Failure;
import app.lang.LazyValue;

import app.player5.PlaybackController;

import app.plugins.RtpPlugin;

import app.results.Results;

import com.bitmovin.media3.exoplayer.source.ProgressiveMediaSource$Factory;
import com.bitmovin.player.valeria.internal.ValeriaFactory;

public abstract class RtpSourceFactories {
   public static final ProgressiveMediaSource$Factory createRtpSourceFactory(PlaybackController controller) {
      // The RTP plugin is optional; check that it is on the classpath
      Object lookup;
      // Any Throwable from the lookup, including linkage errors, counts as the plugin being
      // absent.
      try {
         lookup = Class.forName("com.bitmovin.player.valeria.internal.ValeriaFactory");
      } catch (Throwable e) {
         lookup = Results.createFailure(e);
      }

      if (lookup instanceof Failure) {
         throw new com.bitmovin.player.core.g0.b_2("RTP stream can not be played, required plugin not found.");
      }

      // Reading this static field initialises RtpPlugin before the plugin factory is called.
      LazyValue initializer = RtpPlugin.INITIALIZER;
      return ValeriaFactory.getValeriaMediaSourceFactory(new IntSwitchFunction(20, controller));
   }
}
