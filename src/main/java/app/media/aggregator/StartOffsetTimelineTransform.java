/*
 * Binds one source's options to FactoryEventDispatcher.applyStartOffset, so every timeline passed
 * in comes back with that source's start position applied.
 */
package app.media.aggregator;

import androidx.media3.common.Timeline;

import kotlin.jvm.functions.Function1;

import source.config.SourceOptions;

/** The (Timeline) -> Timeline that AggregatingMediaSource applies to each timeline of one source. */
public final class StartOffsetTimelineTransform implements Function1<Timeline, Timeline> {
    private final FactoryEventDispatcher dispatcher;
    private final SourceOptions options;

    public StartOffsetTimelineTransform(FactoryEventDispatcher dispatcher, SourceOptions options) {
        this.dispatcher = dispatcher;
        this.options = options;
    }

    @Override
    public Timeline invoke(Timeline timeline) {
        // Null options, or options without a start offset, return the same timeline unchanged.
        return dispatcher.applyStartOffset(timeline, options);
    }
}
