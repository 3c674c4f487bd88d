/*
 * Media source whose periods are AggregatedMediaPeriod instances. Each is built from the state
 * BaseMediaSource already holds, plus a DRM session manager picked for the requested period.
 */
package app.player5;

import aggregator.AggregatedMediaPeriod;

import allocation.Allocator;

import datasource.DataSpec;
import datasource.LicenseSource;
import datasource.TransferListener;

import drm.DrmSessionManager;

import app.util2.InstanceFactory;

import app.ui.screen.Flags;
import media.MediaItemSpec;

import source.BaseMediaSource;
import source.MediaPeriod;
import source.PeriodId;

public final class ExoMediaSource extends BaseMediaSource {

    public ExoMediaSource(MediaItemSpec cast, LicenseSource freeTrial, InstanceFactory surfaceContext) {
        super(cast, freeTrial, surfaceContext);
    }

    @Override // source.BaseMediaSource
    public final MediaPeriod createPeriod(PeriodId timelinePeriodId, Allocator allocator, long j) {
        // Fails fast with NullPointerException on a null allocator. The allocator is not otherwise
        // passed to the period.
        allocator.getClass();

        final TransferListener transferListener = this.transferListener;
        final DrmSessionManager drmSessionManager = getDrmSessionManager(timelinePeriodId);
        final Flags flags = this.flags;
        final long startPositionUs = this.startPositionUs;
        final DataSpec dataSpec = this.dataSpec;
        final LicenseSource licenseSource = this.licenseSource;
        final InstanceFactory instanceFactory = this.instanceFactory;
        final boolean enabled = this.enabled;
        // The position argument j is not passed on: the period starts from the source's stored
        // startPositionUs, and the final argument is always null.
        return new AggregatedMediaPeriod(dataSpec, licenseSource, transferListener, flags, startPositionUs, instanceFactory, drmSessionManager, enabled, null);
    }
}
