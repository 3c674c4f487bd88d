/*
 * Schedules or cancels a JobScheduler job for the download service, depending on whether any
 * registered OfflineDownloadManager was last active and on the current download requirements. The
 * constructor and every requirements change call reschedule. reschedule cancels the job when
 * nothing is pending and otherwise builds a JobInfo from the requirement bits. Besides the
 * constructor, only cancelJob and a successful schedule write the requirements field, so it
 * mirrors the last job handed to the system.
 */
package app.download2;

import androidx.media3.common.util.Log;

import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import android.app.job.JobInfo;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import app.network.DownloadScheduler;
import registry.DownloadManagers;

import com.bitmovin.player.offline.service.BitmovinDownloadService;

import offline.download.OfflineDownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one persisted JobScheduler job that restarts the download service. The requirements field
 * records what is currently scheduled, and Requirements(0) means nothing is scheduled.
 */
public final class PlatformDownloadScheduler implements RequirementsWatcher.Listener {
    public final Context context;
    /**
     * May be null; then no job is scheduled or cancelled, and reschedule only reports whether
     * nothing is pending.
     */
    public final DownloadScheduler jobSpec;
    public Requirements requirements;

    public PlatformDownloadScheduler(Context context, DownloadScheduler jobSpec, Requirements requirements) {
        this.context = context;
        this.jobSpec = jobSpec;
        this.requirements = requirements;
        // The constructor reconciles with the system right away rather than waiting for the first
        // requirements change.
        reschedule();
    }

    public final void cancelJob() {
        Requirements noRequirements = new Requirements(0);
        // Skipping when the field already holds Requirements(0) avoids a redundant cancel call.
        if (!this.requirements.equals(noRequirements)) {
            DownloadScheduler scheduler = this.jobSpec;
            if (scheduler != null) {
                scheduler.jobScheduler.cancel(scheduler.id);
            }
            this.requirements = noRequirements;
        }
    }

    public final boolean reschedule() {
        Requirements current;
        HashMap<String, OfflineDownloadManager> hashMap = DownloadManagers.managers;
        HashMap<String, OfflineDownloadManager> hashMap2 = DownloadManagers.managers;
        boolean hasPending = false;
        // The shared manager map is locked while it is scanned so other threads cannot change it
        // mid-iteration; the scan stops at the first manager whose last state was active.
        synchronized (hashMap2) {
            for (Map.Entry<String, OfflineDownloadManager> entry : hashMap2.entrySet()) {
                if (entry.getValue().getLastActiveState()) {
                    hasPending = true;
                    break;
                }
            }
        }
        DownloadScheduler scheduler = this.jobSpec;
        if (scheduler == null) {
            // With no scheduler the result is true only when no download is pending.
            return !hasPending;
        }
        if (!hasPending) {
            cancelJob();
            return true;
        }
        RequirementsWatcher watcher = DownloadManagers.downloader;
        // Falls back to the library's default requirements when no watcher is registered or the
        // watcher has none.
        if (watcher == null || (current = watcher.getRequirements()) == null) {
            current = BitmovinDownloadService.defaultRequirements;
        }
        scheduler.getClass();
        int supportedFlags = DownloadScheduler.requirementFlags;
        int flags = current.getRequirements();
        int filteredFlags = flags & supportedFlags;
        // Flags outside DownloadScheduler.requirementFlags are dropped. If any were dropped, the equality check below fails
        // and the job is cancelled.
        Requirements requirements = filteredFlags == flags ? current : new Requirements(filteredFlags);
        if (requirements.equals(current)) {
            // A job with these exact requirements is already recorded, so no new job is submitted.
            if (this.requirements.equals(current)) {
                return true;
            }
            String packageName = this.context.getPackageName();
            DownloadScheduler scheduler2 = this.jobSpec;
            scheduler2.getClass();
            int flags2 = current.getRequirements();
            int filteredFlags2 = supportedFlags & flags2;
            Requirements supportedRequirements = filteredFlags2 == flags2 ? current : new Requirements(filteredFlags2);
            int i = current.getRequirements();
            if (!supportedRequirements.equals(current)) {
                Log.w("PlatformScheduler", "Ignoring unsupported requirements: " + (supportedRequirements.getRequirements() ^ i));
            }
            JobInfo.Builder builder = new JobInfo.Builder(scheduler2.id, scheduler2.componentName);
            int i2 = current.getRequirements();
            // Bit 2 wins over bit 1, so flags 3 give the builder network type 2 only.
            if ((i2 & 2) != 0) {
                builder.setRequiredNetworkType(2);
            } else if ((i2 & 1) != 0) {
                builder.setRequiredNetworkType(1);
            }
            builder.setRequiresDeviceIdle((current.getRequirements() & 4) != 0);
            builder.setRequiresCharging((current.getRequirements() & 8) != 0);
            // setRequiresStorageNotLow exists only from API 26, so on older devices bit 16 is left
            // out of the job.
            if (Build.VERSION.SDK_INT >= 26 && (current.getRequirements() & 16) != 0) {
                builder.setRequiresStorageNotLow(true);
            }
            builder.setPersisted(true);
            // The job carries the restart action, the package name and the raw requirement flags i
            // as extras.
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString("service_action", "com.bitmovin.media3.exoplayer.downloadService.action.RESTART");
            persistableBundle.putString("service_package", packageName);
            persistableBundle.putInt("requirements", i);
            builder.setExtras(persistableBundle);
            JobInfo job = builder.build();
            // Result 1 is JobScheduler's success code; only then is the field updated, otherwise
            // any older job is cancelled and false is returned.
            if (scheduler2.jobScheduler.schedule(job) == 1) {
                this.requirements = current;
                return true;
            }
            cancelJob();
            return false;
        }
        // Reached when some requirement bits are outside the supported set: the old job is
        // cancelled and false reports that no job covers them.
        cancelJob();
        return false;
    }

    /**
     * Any change in requirement state triggers a full recheck; changedFlags is not looked at.
     */
    @Override
    public final void onRequirementsStateChanged(RequirementsWatcher state, int changedFlags) {
        state.getClass();

        reschedule();
    }
}
