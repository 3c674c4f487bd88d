/*
 * Timeline whose default start position is shifted by a projection for dynamic manifests, unless
 * disableSeekOffset hands that decision to the parent DashTimeline.
 */
package app.dash;

import app.dash.base.DashTimeline;

import app.manifest.DashManifest;

import app.ui.screen.LiveConfiguration;
import app.ui.screen.MediaItem;

public final class DashSeekableIndex extends DashTimeline {
    /**
     * Set by DashMediaSourceImpl from its utcTimingEnabled flag.
     */
    public boolean disableSeekOffset;

    @Override
    public final long getAdjustedDefaultStartPositionUs(long projectionUs) {
        if (this.disableSeekOffset) {
            return super.getAdjustedDefaultStartPositionUs(projectionUs);
        }
        long position = this.windowDefaultStartPositionUs;
        // Static manifests, and projections of 0 or below, return the window's default start
        // unchanged.
        if (manifest.dynamic && projectionUs > 0) {
            position += projectionUs;
            // The projected position lies beyond the window.
            if (position > windowDurationUs) {
                // Example: a default of 10,000,000 µs plus a projection of 5,000,000 gives
                // 15,000,000, which is past a 12,000,000 µs window, so the sentinel value is
                // returned.
                return -9223372036854775807L;
            }
        }
        return position;
    }

    public DashSeekableIndex(long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, int firstPeriodId, long offsetInFirstPeriodUs, long windowDurationUs, long windowDefaultStartPositionUs, DashManifest manifest, MediaItem mediaItem, LiveConfiguration liveConfiguration) {
        super(presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, firstPeriodId, offsetInFirstPeriodUs, windowDurationUs, windowDefaultStartPositionUs, manifest, mediaItem, liveConfiguration);
    }
}
