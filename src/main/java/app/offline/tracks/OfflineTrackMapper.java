package app.offline.tracks;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the cache that holds a download's media, so an offline source reads its manifests and
 * chunks from there. A folder can be held by one cache instance only, so each is opened once.
 */
public final class OfflineTrackMapper {
    public static final OfflineTrackMapper INSTANCE = new OfflineTrackMapper();

    private final Map<File, Cache> caches = new HashMap<>();

    private OfflineTrackMapper() {
    }

    public synchronized Cache mapTracks(File downloadFolder, Context context) {
        Cache cache = this.caches.get(downloadFolder);
        if (cache == null) {
            cache = new SimpleCache(downloadFolder, new NoOpCacheEvictor(), new StandaloneDatabaseProvider(context));
            this.caches.put(downloadFolder, cache);
        }
        return cache;
    }
}
