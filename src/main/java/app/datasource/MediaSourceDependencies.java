/*
 * Holds three objects MediaSourceFactory needs: rendererFactory reports unsupported sidecar
 * subtitle tracks, trackInfo answers renderer queries for them, and sourceHolder is the empty
 * NoOpSourceHook.
 */
package app.datasource;

import app.player5.PlaybackController;

import network.error.DeficiencyService;

public final class MediaSourceDependencies {
   public final DeficiencyService rendererFactory;
   public final PlaybackController trackInfo;
   public final NoOpSourceHook sourceHolder;

   public MediaSourceDependencies(DeficiencyService rendererFactory, PlaybackController trackInfo, NoOpSourceHook sourceHolder) {
      this.rendererFactory = rendererFactory;
      this.trackInfo = trackInfo;
      this.sourceHolder = sourceHolder;
   }
}
