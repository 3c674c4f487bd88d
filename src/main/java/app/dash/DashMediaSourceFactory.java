/*
 * Turns a MediaItem into a DashMediaSourceImpl, reusing the inherited factory settings and adding
 * four of its own. These are a live offset in milliseconds, the UTC sync flag, an optional
 * UtcTimingHolder, and an optional BaseUrlExclusionList that replaces the one the source builds.
 */
package app.dash;

import app.util2.InstanceFactory;

import app.cmcd.CmcdConfiguration;

import app.dash.base.BaseDashMediaSource;
import app.dash.base.BaseUrlExclusionList;

import app.datasource.LicenseSource;

import app.drm.DrmSessionManager;

import app.manifest.ManifestParser;

import app.media.MediaHelper;

import app.media.aggregator.PlaylistConfig;

import app.source.CompositeLoaderFactory;

import app.ui.screen.LocalConfiguration;
import app.ui.screen.MediaItem;

import app.upstream.Parser;

import app.util.Util;


import com.bitmovin.media3.exoplayer.dash.DashMediaSource$Factory;
import com.google.android.gms.internal.atv_ads_framework.k0_2;

import java.util.List;

public final class DashMediaSourceFactory extends DashMediaSource$Factory {
    /**
     * Target live offset in milliseconds, converted to microseconds for each new source.
     */
    public int timeoutMs;
    /**
     * Copied into utcTimingEnabled, which decides whether DashSeekableIndex defers to the parent's
     * start position.
     */
    public boolean utcSync;
    public UtcTimingHolder utcTiming;
    /**
     * When null, each source keeps the baseUrlExclusionList its constructor set.
     */
    public BaseUrlExclusionList chunkSourceFactory;

    @Override
    public final BaseDashMediaSource e(MediaItem mediaItem) {
        LocalConfiguration manifestLink = mediaItem.localConfiguration;
        // getClass() throws NullPointerException when the item has no local configuration.
        manifestLink.getClass();
        ManifestParser manifestParser = this.i;
        if (manifestParser == null) {
            manifestParser = new ManifestParser();
        }
        List cue = manifestLink.streamKeys;
        // A non-empty list of stream keys wraps the parser; an empty list uses the parser
        // directly.
        Parser loader = !cue.isEmpty() ? new k0_2(3, manifestParser, cue) : manifestParser;
        PlaylistConfig playlistConfig = this.c;
        // CMCD is configured only when a PlaylistConfig is set.
        CmcdConfiguration cmcdConfiguration = (playlistConfig == null) ? null : playlistConfig.create(mediaItem);
        CompositeLoaderFactory compositeLoaderFactory = this.e;
        DrmSessionManager androidMonitor = d.a(mediaItem);
        InstanceFactory loadErrorPolicy = this.f;
        int timeoutMs = this.timeoutMs;
        boolean value = this.utcSync;
        MediaHelper mediaHelper = this.a;
        long fallbackOffsetMs = this.g;
        long minStartPositionUs = this.h;
        LicenseSource licenseSource = this.b;
        DashMediaSourceImpl mediaSource = new DashMediaSourceImpl(mediaItem, licenseSource, loader, mediaHelper, compositeLoaderFactory, cmcdConfiguration, androidMonitor, loadErrorPolicy, fallbackOffsetMs, minStartPositionUs);
        mediaSource.utcTimingEnabled = value;
        mediaSource.targetLiveOffsetUs = Util.msToUs(timeoutMs);
        // The holder is copied even when null, and DashMediaSourceImpl then skips UTC injection.
        mediaSource.utcTimingHolder = this.utcTiming;
        BaseUrlExclusionList chunkSourceFactory = this.chunkSourceFactory;
        if (chunkSourceFactory != null) {
            mediaSource.baseUrlExclusionList = chunkSourceFactory;
        }
        return mediaSource;
    }

    public DashMediaSourceFactory(MediaHelper mediaHelper, LicenseSource licenseSource) {
        super(mediaHelper, licenseSource);
    }
}
