/*
 * Collects what a job-based download scheduler needs: the system JobScheduler, job id 1, and the
 * component for Media3's PlatformSchedulerService. All three come from the download service's
 * application context.
 */
package app.network;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.media3.exoplayer.scheduler.PlatformScheduler;
import com.bitmovin.player.offline.service.BitmovinDownloadService;

public final class DownloadScheduler {
   public static final int requirementFlags;
   public final JobScheduler jobScheduler;
   public final int id;
   public final ComponentName componentName;

   static {
      byte flags = 15;
      // The mask is 15 below API 26 and 31 from API 26 on, because bit 16 is only added there.
      if (Build.VERSION.SDK_INT >= 26) {
         flags |= 16;
      }
      requirementFlags = flags;
   }

   public DownloadScheduler(BitmovinDownloadService service) {
      Context context = service.getApplicationContext();
      this.id = 1;
      this.componentName = new ComponentName(context, PlatformScheduler.PlatformSchedulerService.class);
      Object service1 = context.getSystemService("jobscheduler");
      this.jobScheduler = (JobScheduler) service1;
   }
}
