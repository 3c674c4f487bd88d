package app.media.aggregator;

import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory;
import androidx.media3.exoplayer.source.SequenceableLoader;

import alsania.PlayerEnvironment;

import java.util.Collections;

import java.util.AbstractList;
import java.util.List;

/**
 * Each build records the new timeline in lastTimeline, replacing the previous one.
 */
public final class TimelineFactory implements CompositeSequenceableLoaderFactory {
    public final PlayerEnvironment config;
    public MergedPeriodTimeline lastTimeline;

    public TimelineFactory(PlayerEnvironment config) {
        this.config = config;
    }

    @Override
    public SequenceableLoader create(List list, List abstractList) {
        list.getClass();
        MergedPeriodTimeline timeline = new MergedPeriodTimeline(list, abstractList);
        // No setting of TweaksConfig is known to switch discarding off, so each timeline keeps
        // its default (discarding on).
        this.lastTimeline = timeline;
        return timeline;
    }

    @Override
    public SequenceableLoader empty() {
        MergedPeriodTimeline timeline = new MergedPeriodTimeline(Collections.emptyList(), Collections.emptyList());
        this.lastTimeline = timeline;
        return timeline;
    }

    /** The interface's varargs form: each loader gets no track types, as in the library's default factory. */
    @Override
    public SequenceableLoader createCompositeSequenceableLoader(SequenceableLoader... loaders) {
        List<List<Integer>> trackTypes = new java.util.ArrayList<>();
        for (SequenceableLoader ignored : loaders) {
            trackTypes.add(Collections.emptyList());
        }
        return create(java.util.Arrays.asList(loaders), trackTypes);
    }
}
