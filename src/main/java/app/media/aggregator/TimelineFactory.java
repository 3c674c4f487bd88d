package app.media.aggregator;

import I5.d0_2;
import I5.l_2;

import alsania.PlayerEnvironment;

import ig.v_2;

import java.util.AbstractList;
import java.util.List;

/**
 * Each build records the new timeline in lastTimeline, replacing the previous one.
 */
public final class TimelineFactory implements l_2 {
    public final PlayerEnvironment config;
    public MergedPeriodTimeline lastTimeline;

    public TimelineFactory(PlayerEnvironment config) {
        this.config = config;
    }

    @Override
    public d0_2 C(List list, AbstractList abstractList) {
        list.getClass();
        MergedPeriodTimeline timeline = new MergedPeriodTimeline(list, abstractList);
        // The flag is copied once, at creation. Later config changes do not reach an existing
        // timeline.
        timeline.discardEnabled = this.config.settings.tweaks.enabled;
        this.lastTimeline = timeline;
        return timeline;
    }

    @Override
    public d0_2 G() {
        MergedPeriodTimeline timeline = new MergedPeriodTimeline(v_2.a, v_2.a);
        timeline.discardEnabled = this.config.settings.tweaks.enabled;
        this.lastTimeline = timeline;
        return timeline;
    }
}
