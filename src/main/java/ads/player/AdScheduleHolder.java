/*
 * Holds the ad scheduler and the request queue; the AdSourceHolder argument is accepted but not
 * stored.
 */
package ads.player;

public final class AdScheduleHolder {
    public final AdRequestQueue adQueue;
    public final AdScheduler scheduleSource;

    public AdScheduleHolder(AdScheduler scheduleSource, AdRequestQueue adQueue, AdSourceHolder adSource) {
        this.scheduleSource = scheduleSource;
        this.adQueue = adQueue;
    }
}
