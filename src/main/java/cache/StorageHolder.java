package cache;

/**
 * The sixth dependency of the cache data source provider (app.selection.ServiceFactory, kind 4;
 * app.cache.CacheSourceProvider requires it non-null). No file of the app reads a member of it.
 */
public final class StorageHolder {
}
