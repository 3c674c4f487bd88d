package app.datasource;

import app.license.FileSourceFactory;
import app.license.LicenseSource;

import app.selection.IndexedCallback;

import app.track.Track;
import app.track.TrackKeyFactory;
import app.track.TrackSource;

public abstract class TrackSourceUtil {
   public static final IndexedCallback CALLBACK = new IndexedCallback(6);

   /**
    * Wraps dataSourceFactory so reads go through the given track with the default cache key
    * factory. readOnly is set only when the flag is true, and createMediaSource always passes
    * false.
    */
   public static final TrackSource createTrackSource(LicenseSource dataSourceFactory, Track track, boolean isDefaultTrackFallback) {
      TrackSource trackSource = new TrackSource();
      trackSource.cacheReadFactory = new FileSourceFactory();
      trackSource.cacheKeyFactory = TrackKeyFactory.DEFAULT;
      trackSource.track = track;
      trackSource.upstreamFactory = dataSourceFactory;
      if (isDefaultTrackFallback) {
         trackSource.readOnly = true;
      }

      return trackSource;
   }
}
