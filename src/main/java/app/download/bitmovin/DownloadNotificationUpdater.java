/*
 * Rebuilds the foreground download notification for a download service from the state of every
 * registered offline download manager. Pending requests are collected under the shared managers
 * lock, converted to download states and merged into the service's own state list under the
 * service lock. A snapshot of that list, together with the total count of downloads not yet
 * persisted, then yields a title and an aggregate progress value. The notification is posted
 * through startForeground, and if an update is pending a new refresh is scheduled one second
 * later.
 */
package app.download.bitmovin;

import app.download.DownloadRequest;
import app.download.UrlBuilder;

import app.core.BandwidthMeterType;

import offline.download.OfflineDownloadManager;
import offline.registry.DownloadManagers;
import offline.state.DownloadState;

import h5.h_2;

import ig.p_2;
import ig.t_2;

import y1.k_2;

import android.app.Notification;
import android.os.Handler;

import com.bitmovin.player.offline.service.BitmovinDownloadService;

import io.didomi.sdk.notice.ctv.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadNotificationUpdater extends UrlBuilder {
    public final BaseDownloadService service;

    public DownloadNotificationUpdater(BaseDownloadService service) {
        super(service);
        this.service = service;
    }

    @Override
    public final void notifyListeners() {
        // Requests are copied out while holding the managers lock, so the later conversion and
        // merging run without it.
        HashMap managers = DownloadManagers.managers;
        ArrayList requests;
        synchronized (managers) {
            requests = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) managers.entrySet()) {
                List downloadsNotStored = ((OfflineDownloadManager) entry.getValue()).downloadsNotStored;
                t_2.S(requests, downloadsNotStored);
            }
        }
        HashMap requirementManagers = DownloadManagers.managers;
        synchronized (requirementManagers) {
            Iterable values = requirementManagers.values();
            ArrayList requirements = new ArrayList<>(p_2.O(values, 10));
            for (OfflineDownloadManager manager : (Iterable<OfflineDownloadManager>) values) {
                requirements.add(Integer.valueOf(manager.requirements));
            }
            // The collected values are read but not used further.
            int size = requirements.size();
            int i = 0;
            while (i < size) {
                Object value = requirements.get(i);
                i++;
                ((Number) value).intValue();
            }
        }
        BaseDownloadService baseDownloadService = this.service;
        // Each request becomes a state with the flag set to false; the array is what gets merged
        // into the service list below.
        ArrayList convertedStates = new ArrayList<>(p_2.O(requests, 10));
        for (DownloadRequest request : (ArrayList<DownloadRequest>) requests) {
            convertedStates.add(BandwidthMeterType.toDownloadState(request, false));
        }
        BitmovinDownloadState[] newDownloadStates = (BitmovinDownloadState[]) convertedStates.toArray(new BitmovinDownloadState[0]);
        BitmovinDownloadService downloadService = (BitmovinDownloadService) baseDownloadService;
        BitmovinDownloadState[] bitmovinDownloadStateArr;
        synchronized (downloadService) {
            ArrayList downloadStates = downloadService.R;
            for (BitmovinDownloadState newDownloadState : newDownloadStates) {
                // Failed states never add entries to the service list, but they replace a matching
                // entry so the download no longer counts as ongoing.
                int i2 = 0;
                while (true) {
                    if (i2 >= downloadStates.size()) {
                        if (newDownloadState.state != DownloadState.Failed) {
                            downloadStates.add(newDownloadState);
                        }
                        break;
                    }
                    // The first existing entry that the comparison matches is replaced in place,
                    // so each download keeps one slot and the list order stays stable.
                    if (h_2.f((BitmovinDownloadState) downloadStates.get(i2), newDownloadState)) {
                        downloadStates.set(i2, newDownloadState);
                        break;
                    }
                    i2++;
                }
            }
            // The snapshot is taken while still holding the service lock, so the counts below see
            // one consistent version of the list.
            bitmovinDownloadStateArr = (BitmovinDownloadState[]) downloadService.R.toArray(new BitmovinDownloadState[0]);
        }
        HashMap persistenceManagers = DownloadManagers.managers;
        int downloadsNotPersisted;
        // Totals the not-persisted counts across all managers, for example 1 and 2 give 3; the
        // progress formula treats these as finished downloads.
        synchronized (persistenceManagers) {
            ArrayList notPersistedCounts = new ArrayList<>(persistenceManagers.size());
            for (Map.Entry entry : (Set<Map.Entry>) persistenceManagers.entrySet()) {
                notPersistedCounts.add(Integer.valueOf(((OfflineDownloadManager) entry.getValue()).offlineContentPersistence.downloadsNotPersisted));
            }
            downloadsNotPersisted = 0;
            for (Number number : (ArrayList<Number>) notPersistedCounts) {
                downloadsNotPersisted += number.intValue();
            }
        }
        float progressSum = 0.0f;
        boolean hasActive = false;
        boolean isDeleting = false;
        int activeCount = 0;
        boolean hasDownloadedBytes = false;
        boolean noProgressKnown = true;
        for (BitmovinDownloadState bitmovinDownloadState : bitmovinDownloadStateArr) {
            DownloadState downloadState = bitmovinDownloadState.state;
            // Downloaded and Failed entries are ignored, Deleting only sets a flag, and every
            // other state counts as active.
            if (downloadState != DownloadState.Downloaded && downloadState != DownloadState.Failed) {
                if (downloadState == DownloadState.Deleting) {
                    isDeleting = true;
                } else {
                    float progress = bitmovinDownloadState.downloadedPercentage;
                    // A percentage of -1 means the progress is unknown, so it adds nothing to the
                    // sum and does not clear noProgressKnown.
                    if (progress != -1.0f) {
                        progressSum += progress;
                        noProgressKnown = false;
                    }
                    hasDownloadedBytes |= bitmovinDownloadState.downloadedBytes > 0L;
                    activeCount++;
                    hasActive = true;
                }
            }
        }
        int length = bitmovinDownloadStateArr.length;
        int index = 0;
        boolean allSuspended;
        // An empty snapshot also ends here with allSuspended set to true, so it gets the suspended
        // title and no progress bar.
        while (true) {
            if (index >= length) {
                allSuspended = true;
                break;
            }
            if (bitmovinDownloadStateArr[index].state != DownloadState.Suspended) {
                allSuspended = false;
                break;
            }
            index++;
        }
        // Title priority is all suspended, then active, then deleting; with none of these the
        // title is left unset.
        int titleResId;
        if (allSuspended) {
            titleResId = 2132017231;
        } else if (hasActive) {
            titleResId = 2132017228;
        } else if (isDeleting) {
            titleResId = 2132017234;
        } else {
            titleResId = 0;
        }
        // The builder is bound to the service context and the notification channel id given here.
        k_2 builder = new k_2(downloadService, "bitmovin_offline");
        builder.r.icon = 2131230903;
        if (titleResId != 0) {
            builder.e = k_2.b(downloadService.getResources().getString(titleResId));
        }
        if (!allSuspended) {
            int progressPercent;
            boolean indeterminate;
            if (hasActive) {
                // Downloads not yet persisted count as complete.
                progressPercent = (int) ((downloadsNotPersisted * 100.0f + progressSum) / (activeCount + downloadsNotPersisted));
                // The bar is indeterminate only when no active download reports a percentage but
                // at least one has downloaded bytes.
                indeterminate = noProgressKnown && hasDownloadedBytes;
            } else {
                progressPercent = 0;
                indeterminate = true;
            }
            builder.k = 100;
            builder.l = progressPercent;
            builder.m = indeterminate;
        }
        // Ongoing notification.
        builder.r.flags |= 2;
        builder.i = false;
        Notification notificationCreate = builder.a();
        // Posting with the fixed id 1 replaces the previous notification rather than adding
        // another one.
        baseDownloadService.startForeground(1, notificationCreate);
        foreground = true;
        // Pending callbacks are cleared first so that only one delayed refresh, one second out,
        // stays queued.
        if (updatePending) {
            ((Handler) handler).removeCallbacksAndMessages(null);
            ((Handler) handler).postDelayed(new f_2(3, this), 1000L);
        }
    }
}
