/*
 * DASH media source that, when a UtcTimingHolder is set, rewrites each loaded manifest so its UTC
 * timing element carries a custom injection scheme. It then answers that scheme from the holder's
 * NTP clock instead of the parent's timing lookup. Before manifests load it installs
 * DashLoadErrorPolicy, and it builds a DashMediaPeriod for each requested period and registers it
 * by id. Timelines are passed on as DashSeekableIndex instances whose disableSeekOffset follows
 * utcTimingEnabled. Without a holder, manifest loading and UTC resolution fall through to the
 * parent.
 */
package app.dash;

import app.util2.InstanceFactory;

import android.net.Uri;
import android.os.SystemClock;

import app.cache.ChunkLoadable;

import app.cmcd.CmcdConfiguration;

import app.dash.base.BaseDashMediaSource;
import app.dash.base.BaseUrlExclusionList;
import app.dash.base.DashTimeline;
import app.dash.base.EmsgCallback;

import app.datasource.DataSpec;
import app.datasource.LicenseSource;
import app.datasource.StatsDataSource;
import app.datasource.TransferListener;

import app.drm.DrmEventDispatcher;
import app.drm.DrmSessionManager;

import app.events.MediaEventDispatcher;

import app.manifest.DashManifest;
import app.manifest.ProgramInformation;
import app.manifest.ServiceDescription;

import app.media.MediaHelper;

import app.player.PlayerId;

import app.source.CompositeLoaderFactory;
import app.source.MediaPeriod;
import app.source.MediaPeriodId;

import app.timing.UtcTimingElement;

import app.ui.screen.LiveConfiguration;
import app.ui.screen.MediaItem;
import app.ui.screen.Timeline;

import app.upstream.Allocator;
import app.upstream.BaseChunk;
import app.upstream.ErrorThrower;
import app.upstream.Parser;

import app.util.Util;


import time.ntp.NtpClock;

import java.util.ArrayList;

public final class DashMediaSourceImpl extends BaseDashMediaSource {
    /**
     * Set by the factory and copied onto every timeline in refreshSourceInfo.
     */
    public boolean utcTimingEnabled;
    /**
     * Null turns off manifest rewriting and NTP-based resolution; when set, it supplies the
     * NtpClock read in resolveUtcTiming.
     */
    public UtcTimingHolder utcTimingHolder;

    @Override
    public final void onManifestLoadCompleted(BaseChunk baseChunk, long elapsedRealtimeMs, long loadDurationMs) {
        BaseChunk loadable = baseChunk;
        // Only a load with a result is rewritten; a null result, or no holder, passes the original
        // chunk on.
        if (this.utcTimingHolder != null && baseChunk.result != null) {
            StatsDataSource dataSource = baseChunk.dataSource;
            DataSpec dataSpec = baseChunk.dataSpec;
            int type = baseChunk.type;
            Parser loader = baseChunk.parser;
            long loadTaskId = baseChunk.loadTaskId;
            // A copy of the loadable carries the rewritten manifest, so baseChunk's own result is
            // never replaced.
            loadable = new ChunkLoadable(dataSource, dataSpec, type, loader, loadTaskId);
            loadable.result = baseChunk.result;
            DashManifest manifest = (DashManifest) loadable.result;
            // Replace the manifest's UTC timing so it is resolved from the NTP clock.
            UtcTimingElement utcTiming = new UtcTimingElement(1, "bitmovin:utc:injection", "");
            ArrayList arrayList = new ArrayList();
            // Every period is copied in order, and the constructor below receives the other
            // manifest fields read here, with only utcTiming swapped.
            for (int i = 0; i < manifest.periods.size(); i++) {
                arrayList.add(manifest.getPeriod(i));
            }

            ServiceDescription serviceDescription = manifest.serviceDescription;
            Uri uri = manifest.location;
            long availabilityStartTimeMs = manifest.availabilityStartTimeMs;
            long durationMs = manifest.durationMs;
            long minBufferTimeMs = manifest.minBufferTimeMs;
            boolean dynamic = manifest.dynamic;
            long minUpdatePeriodMs = manifest.minUpdatePeriodMs;
            long timeShiftBufferDepthMs = manifest.timeShiftBufferDepthMs;
            long suggestedPresentationDelayMs = manifest.suggestedPresentationDelayMs;
            long publishTimeMs = manifest.publishTimeMs;
            ProgramInformation programInformation = manifest.programInformation;
            loadable.result = new DashManifest(availabilityStartTimeMs, durationMs, minBufferTimeMs, dynamic, minUpdatePeriodMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs, programInformation, utcTiming, serviceDescription, uri, arrayList);
        }
        // The parent always receives a loadable; it is the copy only when the manifest was
        // rewritten.
        super.onManifestLoadCompleted(loadable, elapsedRealtimeMs, loadDurationMs);
    }

    @Override
    public final void resolveUtcTiming(UtcTimingElement utcTiming) {
        if (this.utcTimingHolder != null) {
            String schemeIdUri = (String) utcTiming.schemeIdUri;
            String deviceInfo = Util.DEVICE_INFO;
            // Only the injected scheme is handled here; any other scheme, or any scheme when no
            // holder is set, goes to the parent.
            if ("bitmovin:utc:injection".equals(schemeIdUri)) {
                NtpClock clock = this.utcTimingHolder.timing.clock;
                long timeMs = clock.offsetMs;
                long elapsedRealtime;
                // An offset of 0 is treated as no NTP result yet, so the wall clock is paired with
                // the current elapsedRealtime; otherwise the NTP time is paired with the clock's
                // elapsedAt.
                if (timeMs == 0L) {
                    timeMs = System.currentTimeMillis();
                    elapsedRealtime = SystemClock.elapsedRealtime();
                }
                else {
                    elapsedRealtime = clock.elapsedAt;
                }
                // Example: timeMs 1,700,000,000,000 and elapsedRealtime 50,000 give an offset of
                // 1,699,999,950,000 ms, which added to an elapsed time yields wall time.
                this.elapsedRealtimeOffsetMs = timeMs - elapsedRealtime;
                // Processes the manifest right away and returns, so the parent's resolution is
                // skipped for this scheme.
                processManifest(true);
                return;
            }
        }
        super.resolveUtcTiming(utcTiming);
    }

    @Override
    public final void startLoadingManifest() {
        // The check keeps a policy that is already installed, so repeated loads reuse one
        // instance.
        if (!(this.manifestCallback instanceof DashLoadErrorPolicy)) {
            this.manifestCallback = new DashLoadErrorPolicy(this);
        }
        super.startLoadingManifest();
    }

    @Override
    public final MediaPeriod createPeriod(MediaPeriodId periodId, Allocator allocator, long startPositionUs) {
        // periodUid must be an Integer counted from firstPeriodId; e.g. firstPeriodId 4 and uid 6
        // give periodIndex 2 and id 6, so id always equals the uid.
        int periodIndex = ((Integer) periodId.periodUid).intValue() - this.firstPeriodId;
        MediaEventDispatcher eventDispatcher = this.createEventDispatcher(periodId);
        DrmEventDispatcher drmEventDispatcher = this.createDrmEventDispatcher(periodId);
        int id = this.firstPeriodId + periodIndex;
        DashManifest manifest = this.manifest;
        BaseUrlExclusionList baseUrls = this.baseUrlExclusionList;
        TransferListener transferListener = this.mediaTransferListener;
        long elapsedRealtimeOffsetMs = this.elapsedRealtimeOffsetMs;
        PlayerId playerId = this.playerId;
        // Throws NullPointerException if no PlayerId has been set on the source yet.
        playerId.getClass();
        MediaHelper chunkSourceFactory = this.chunkSourceFactory;
        CompositeLoaderFactory compositeLoaderFactory = this.compositeLoaderFactory;
        EmsgCallback emsgCallback = this.playerEmsgCallback;
        CmcdConfiguration cmcdConfiguration = this.cmcdConfiguration;
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        InstanceFactory loadErrorPolicy = this.loadErrorPolicy;
        ErrorThrower errorThrower = this.errorThrower;
        DashMediaPeriod period = new DashMediaPeriod(id, manifest, baseUrls, periodIndex, chunkSourceFactory, transferListener, cmcdConfiguration, drmSessionManager, drmEventDispatcher, loadErrorPolicy, eventDispatcher, elapsedRealtimeOffsetMs, errorThrower, allocator, compositeLoaderFactory, emsgCallback, playerId);
        // The period is stored under its id in periodsById before it is returned.
        this.periodsById.put(id, period);
        return period;
    }

    @Override
    public final void refreshSourceInfo(Timeline timeline) {
        Timeline updated = timeline;
        // A timeline that is not yet wrapped must be a DashTimeline, or the cast throws; it is
        // rebuilt with the same values, and the live configuration is kept only for dynamic
        // manifests.
        if (!(timeline instanceof DashSeekableIndex)) {
            DashTimeline dashTimeline = (DashTimeline) timeline;
            DashManifest manifest = dashTimeline.manifest;
            MediaItem mediaItem = dashTimeline.mediaItem;
            LiveConfiguration liveConfiguration = manifest.dynamic ? mediaItem.liveConfiguration : null;
            long windowDurationUs = dashTimeline.windowDurationUs;
            long windowDefaultStartPositionUs = dashTimeline.windowDefaultStartPositionUs;
            long presentationStartTimeMs = dashTimeline.presentationStartTimeMs;
            long windowStartTimeMs = dashTimeline.windowStartTimeMs;
            long elapsedRealtimeEpochOffsetMs = dashTimeline.elapsedRealtimeEpochOffsetMs;
            int firstPeriodId = dashTimeline.firstPeriodId;
            long offsetInFirstPeriodUs = dashTimeline.offsetInFirstPeriodUs;
            DashSeekableIndex seekableIndex = new DashSeekableIndex(presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, firstPeriodId, offsetInFirstPeriodUs, windowDurationUs, windowDefaultStartPositionUs, manifest, mediaItem, liveConfiguration);
            seekableIndex.disableSeekOffset = true;
            updated = seekableIndex;
        }
        ((DashSeekableIndex) updated).disableSeekOffset = this.utcTimingEnabled;
        // At this point disableSeekOffset equals utcTimingEnabled, whether the timeline was
        // rebuilt or already wrapped.
        super.refreshSourceInfo(updated);
    }

    public DashMediaSourceImpl(MediaItem mediaItem, LicenseSource player, Parser loader, MediaHelper mediaHelper, CompositeLoaderFactory compositeLoaderFactory, CmcdConfiguration cmcdConfiguration, DrmSessionManager drmSessionManager, InstanceFactory loadErrorPolicy, long fallbackOffsetMs, long minStartPositionUs) {
        super(mediaItem, player, loader, mediaHelper, compositeLoaderFactory, cmcdConfiguration, drmSessionManager, loadErrorPolicy, fallbackOffsetMs, minStartPositionUs);
    }
}
