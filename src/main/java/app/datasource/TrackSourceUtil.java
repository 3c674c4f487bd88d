/*
 * Wraps a data source factory in a CacheDataSource.Factory that reads the given Cache through
 * plain file reads and falls back to the wrapped factory upstream. With isDefaultTrackFallback
 * true the write sink is set to null, so fetched data is not written back into the cache.
 */
package app.datasource;

import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.DataSource;


import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.datasource.cache.CacheDataSource;

public abstract class TrackSourceUtil {
   public static final CacheDataSource.Factory createTrackSource(DataSource.Factory dataSourceFactory, Cache track, boolean isDefaultTrackFallback) {
      CacheDataSource.Factory trackSource = new CacheDataSource.Factory();
      trackSource.setCacheReadDataSourceFactory(new FileDataSource.Factory());
      trackSource.setCacheKeyFactory(CacheKeyFactory.DEFAULT);
      trackSource.setCache(track);
      trackSource.setUpstreamDataSourceFactory(dataSourceFactory);
      if (isDefaultTrackFallback) {
         trackSource.setCacheWriteDataSinkFactory(null);
      }

      return trackSource;
   }
}
