/*
 * Wraps a non-null NtpSyncer whose clock DashMediaSourceImpl reads when resolving injected UTC
 * timing.
 */
package app.dash;

import time.ntp.NtpSyncer;

public final class UtcTimingHolder {
    public final NtpSyncer timing;

    public UtcTimingHolder(NtpSyncer v4SyncManager) {
        v4SyncManager.getClass();
        this.timing = v4SyncManager;
    }
}
