/*
 * DASH media period whose buildSampleStream assembles, for one track group, the embedded event and
 * caption formats, an optional emsg handler and a chunk source from chunkSourceFactory. It then
 * wraps them in a ChunkLoadErrorHandler that serves as the sample stream. That stream is recorded
 * in the shared trackEmsgHandlers map together with its emsg handler, which is null unless the
 * manifest is dynamic and the group has an event track.
 */
package app.dash;

import app.util2.InstanceFactory;

import app.cmcd.CmcdConfiguration;

import app.dash.base.BaseDashMediaPeriod;
import app.dash.base.BaseUrlExclusionList;
import app.dash.base.DefaultChunkSource;
import app.dash.base.EmsgCallback;
import app.dash.base.EmsgHandler;
import app.dash.base.EmsgTrackHandler;
import app.dash.base.TrackGroupInfo;

import app.datasource.TransferListener;

import app.drm.DrmEventDispatcher;
import app.drm.DrmSessionManager;

import app.events.MediaEventDispatcher;

import app.loader.ChunkLoadErrorHandler;

import app.manifest.DashManifest;

import app.media.MediaHelper;

import app.player.PlayerId;

import app.source.CompositeLoaderFactory;

import app.source.chunk.SampleStream;

import app.ui.screen.CachedComponent;
import app.ui.screen.Flags;

import app.upstream.Allocator;
import app.upstream.ErrorThrower;


import trackselection.TrackSelection;

import java.util.ArrayList;

public final class DashMediaPeriod extends BaseDashMediaPeriod {
    @Override
    public final SampleStream buildSampleStream(TrackGroupInfo trackGroupInfo, TrackSelection trackSelection, long positionUs) {
        int eventGroupIndex = trackGroupInfo.embeddedEventTrackGroup;
        // An index of -1 means the group has no embedded event track; captions below use the same
        // convention.
        boolean hasEventTrack = eventGroupIndex != -1;
        boolean enableEmsg = false;
        CachedComponent eventTrackGroup = null;
        if (hasEventTrack) {
            eventTrackGroup = trackGroups.get(eventGroupIndex);
        }
        int captionGroupIndex = trackGroupInfo.embeddedCaptionTrackGroup;
        boolean hasCaptionTracks = captionGroupIndex != -1;
        CachedComponent captionTrackGroup = null;
        if (hasCaptionTracks) {
            captionTrackGroup = trackGroups.get(captionGroupIndex);
        }
        // Example: an event track plus a caption group of 2 formats gives trackCount 3, trackTypes
        // [5, 3, 3] and formats [event, caption0, caption1].
        int trackCount = 0;
        if (hasEventTrack) {
            trackCount = 1;
        }
        if (hasCaptionTracks) {
            trackCount += captionTrackGroup.length;
        }
        Flags[] formats = new Flags[trackCount];
        int[] trackTypes = new int[trackCount];
        int index = 0;
        // The embedded event track comes first, followed by the caption tracks.
        if (hasEventTrack) {
            // Only the first format of the event track group is used.
            formats[0] = eventTrackGroup.formats[0];
            trackTypes[0] = 5;
            index = 1;
        }
        // Collects just the caption formats, which go to createTrack as the closed-caption list;
        // the event format is left out.
        ArrayList arrayList = new ArrayList();
        if (hasCaptionTracks) {
            for (int i = 0; i < captionTrackGroup.length; i++) {
                Flags mainActivity = captionTrackGroup.formats[i];
                formats[index] = mainActivity;
                trackTypes[index] = 3;
                arrayList.add(mainActivity);
                index++;
            }
        }
        // An emsg track handler is made only for dynamic manifests that have an event track;
        // otherwise null is passed on and stored.
        if (manifest.dynamic && hasEventTrack) {
            enableEmsg = true;
        }
        EmsgTrackHandler param = null;
        if (enableEmsg) {
            EmsgHandler param2 = this.playerEmsgHandler;
            param = new EmsgTrackHandler(param2, param2.allocator);
        }
        // hasEventTrack goes in as the event-track flag, and the caption list as the
        // closed-caption formats.
        DefaultChunkSource queueManager = chunkSourceFactory.createTrack(errorThrower, manifest, baseUrlExclusionList, periodIndex, trackGroupInfo.adaptationSetIndices, trackSelection, trackGroupInfo.trackType, elapsedRealtimeOffsetMs, hasEventTrack, arrayList, param, transferListener, playerId, cmcdConfiguration);
        ChunkLoadErrorHandler mediaPeriodHandlerManager = new ChunkLoadErrorHandler(trackGroupInfo.trackType, trackTypes, formats, queueManager, this, allocator, positionUs, drmSessionManager, drmEventDispatcher, this.loadErrorPolicy, mediaEventDispatcher, canReportInitialDiscontinuity);
        // The write to the shared map holds this period's monitor and is keyed by the new stream,
        // so each stream maps to its own handler, possibly null.
        synchronized (this) {
            trackEmsgHandlers.put(mediaPeriodHandlerManager, param);
        }
        return mediaPeriodHandlerManager;
    }

    public DashMediaPeriod(int id, DashManifest manifest, BaseUrlExclusionList baseUrlExclusionList, int periodIndex, MediaHelper chunkSourceFactory, TransferListener transferListener, CmcdConfiguration cmcdConfiguration, DrmSessionManager drmSessionManager, DrmEventDispatcher drmEventDispatcher, InstanceFactory loadErrorPolicy, MediaEventDispatcher mediaEventDispatcher, long elapsedRealtimeOffsetMs, ErrorThrower errorThrower, Allocator allocator, CompositeLoaderFactory compositeLoaderFactory, EmsgCallback emsgCallback, PlayerId playerId) {
        super(id, manifest, baseUrlExclusionList, periodIndex, chunkSourceFactory, transferListener, cmcdConfiguration, drmSessionManager, drmEventDispatcher, loadErrorPolicy, mediaEventDispatcher, elapsedRealtimeOffsetMs, errorThrower, allocator, compositeLoaderFactory, emsgCallback, playerId);
    }
}
