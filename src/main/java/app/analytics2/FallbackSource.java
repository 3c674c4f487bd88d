/*
 * Presents the primary and secondary advertising-id sources of the wrapped SDK object as a single
 * AdvertisingIdSource. Tracking counts as limited if either source says so.
 */
package app.analytics2;

import ads.identifier.AdvertisingIdSource;

public final class FallbackSource implements AdvertisingIdSource {
    public final PianoAnalyticsSdk sources;

    public FallbackSource(PianoAnalyticsSdk pianoAnalyticsSdk) {
        this.sources = pianoAnalyticsSdk;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() {
        PianoAnalyticsSdk pianoAnalyticsSdk = this.sources;
        // The check short-circuits, so the secondary source is asked only when the primary reports
        // false.
        return pianoAnalyticsSdk.primarySource.isLimitAdTrackingEnabled() || pianoAnalyticsSdk.secondarySource.isLimitAdTrackingEnabled();
    }

    // Falls back to the secondary source when the primary one has no id.
    @Override
    public final String getAdvertisingId() {
        PianoAnalyticsSdk pianoAnalyticsSdk = this.sources;
        String id = pianoAnalyticsSdk.primarySource.getAdvertisingId();
        // Only null triggers the fallback; an empty string from the primary is returned as it is.
        return id == null ? pianoAnalyticsSdk.secondarySource.getAdvertisingId() : id;
    }
}
