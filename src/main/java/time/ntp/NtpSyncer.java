/*
 * Groups the NTP clock, the Timer that drives syncing and the server list. release cancels that
 * Timer if one is set and does nothing when it is null.
 */
package time.ntp;

import app.playback.config.SynchronizationConfigEntry;

import trackselection.Releasable;

import java.util.ArrayList;
import java.util.Timer;

public final class NtpSyncer implements Releasable {
    public NtpClock clock;
    public Timer timer;
    public ArrayList<SynchronizationConfigEntry> servers;

    @Override
    public void release() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
