package app.download2;

import Ci.q;

import E5.b_2;
import E5.d_2;

import android.app.job.JobInfo;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import app.downloads.DownloadManagers;

import com.bitmovin.player.offline.service.BitmovinDownloadService;

import offline.download.OfflineDownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one persisted JobScheduler job that restarts the download service. The requirements field
 * records what is currently scheduled, and b_2(0) means nothing is scheduled.
 */
public final class PlatformDownloadScheduler implements d_2 {
    public final Context context;
    public final E5.a jobSpec;
    public b_2 requirements;

    public PlatformDownloadScheduler(Context context, E5.a jobSpec, b_2 requirements) {
        this.context = context;
        this.jobSpec = jobSpec;
        this.requirements = requirements;
        reschedule();
    }

    public final void cancelJob() {
        b_2 noRequirements = new b_2(0);
        // Cancelling is skipped when nothing is scheduled, so repeated calls are cheap.
        if (!this.requirements.equals(noRequirements)) {
            E5.a scheduler = this.jobSpec;
            if (scheduler != null) {
                scheduler.c.cancel(scheduler.a);
            }
            this.requirements = noRequirements;
        }
    }

    /**
     * Returns true when the scheduled state matches the pending downloads. Returns false when
     * scheduling failed or the requirements were partly unsupported.
     */
    public final boolean reschedule() {
        b_2 current;
        HashMap<String, OfflineDownloadManager> hashMap = DownloadManagers.managers;
        HashMap<String, OfflineDownloadManager> hashMap2 = DownloadManagers.managers;
        boolean hasPending = false;
        // The shared managers map is locked only while it is scanned for pending work.
        synchronized (hashMap2) {
            for (Map.Entry<String, OfflineDownloadManager> entry : hashMap2.entrySet()) {
                if (entry.getValue().hasPendingDownloads) {
                    hasPending = true;
                    break;
                }
            }
        }
        E5.a scheduler = this.jobSpec;
        if (scheduler == null) {
            // Without a job spec nothing can be scheduled, so this succeeds only when there is no
            // pending work.
            return !hasPending;
        }
        if (!hasPending) {
            cancelJob();
            return true;
        }
        g9.a watcher = DownloadManagers.requirementsWatcher;
        if (watcher == null || (current = watcher.c) == null) {
            current = BitmovinDownloadService.defaultRequirements;
        }
        scheduler.getClass();
        int supportedFlags = E5.a.d;
        int flags = current.a;
        int filteredFlags = flags & supportedFlags;
        // Flags outside E5.a.d are dropped. If any were dropped, the equality check below fails
        // and the job is cancelled.
        b_2 requirements = filteredFlags == flags ? current : new b_2(filteredFlags);
        if (requirements.equals(current)) {
            // The same requirements are already scheduled, so the job is not rebuilt.
            if (this.requirements.equals(current)) {
                return true;
            }
            String packageName = this.context.getPackageName();
            E5.a scheduler2 = this.jobSpec;
            scheduler2.getClass();
            int flags2 = current.a;
            int filteredFlags2 = supportedFlags & flags2;
            b_2 supportedRequirements = filteredFlags2 == flags2 ? current : new b_2(filteredFlags2);
            int i = current.a;
            if (!supportedRequirements.equals(current)) {
                j5.b_2.t("PlatformScheduler", "Ignoring unsupported requirements: " + (supportedRequirements.a ^ i));
            }
            JobInfo.Builder builder = new JobInfo.Builder(scheduler2.a, scheduler2.b);
            int i2 = current.a;
            // Bit 2 takes precedence over bit 1. JobInfo network type 2 is unmetered and 1 is any
            // network.
            if ((i2 & 2) != 0) {
                builder.setRequiredNetworkType(2);
            } else if ((i2 & 1) != 0) {
                builder.setRequiredNetworkType(1);
            }
            builder.setRequiresDeviceIdle((current.a & 4) != 0);
            builder.setRequiresCharging((current.a & 8) != 0);
            if (Build.VERSION.SDK_INT >= 26 && (current.a & 16) != 0) {
                q.q(builder);
            }
            // A persisted job survives a device reboot.
            builder.setPersisted(true);
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString("service_action", "com.bitmovin.media3.exoplayer.downloadService.action.RESTART");
            persistableBundle.putString("service_package", packageName);
            // The original flags are stored, and the action and package tell the job what to
            // restart.
            persistableBundle.putInt("requirements", i);
            builder.setExtras(persistableBundle);
            JobInfo job = builder.build();
            // A result of 1 is JobScheduler success. On any other result the job is cancelled and
            // the recorded state is reset.
            if (scheduler2.c.schedule(job) == 1) {
                this.requirements = current;
                return true;
            }
            cancelJob();
            return false;
        }
        cancelJob();
        return false;
    }

    @Override
    public final void a(g9.a state, int changedFlags) {
        state.getClass();

        // Any requirement change re-evaluates everything from scratch, and changedFlags is not
        // used.
        reschedule();
    }
}
