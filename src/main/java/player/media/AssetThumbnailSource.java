/*
 * Bundles the AssetManager that ThumbnailDataLoader uses to open asset-URL thumbnails with a
 * coroutine context holder; both are fixed at construction.
 */
package player.media;

import android.content.res.AssetManager;

import session.CoroutineContextHolder;

public final class AssetThumbnailSource {

    public final AssetManager assets;

    public final CoroutineContextHolder dependency;

    public AssetThumbnailSource(AssetManager assetManager, CoroutineContextHolder coroutineContextHolder) {
        this.assets = assetManager;
        this.dependency = coroutineContextHolder;
    }
}
