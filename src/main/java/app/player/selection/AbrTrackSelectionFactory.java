/*
 * Builds the track selections the player uses: single-track definitions get a fixed selection and
 * larger ones get an AbrTrackSelection. The constructor turns the player config into base
 * parameters once, and createTrackSelection copies them per group, adding the given adaptation
 * checkpoints and, when a SourceHolder has been set and the period's source carries one, a
 * per-source bandwidth fraction. The period must map to a known source id, or creation fails.
 */
package app.player.selection;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import alsania.PlayerSource;
import source.Source;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.FixedTrackSelection;
import com.google.common.collect.ImmutableList;
import app.player5.TimelineUtils;

import dispatch.MainHandlerDispatcher;

import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;

import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

import media.config.PlayerConfig;
import media.config.TweaksConfig;

import source.config.SourceAdaptationConfig;
import source.config.SourceConfig;

import java.util.List;

public final class AbrTrackSelectionFactory implements ExoTrackSelection.Factory {
    /**
     * Base parameters shared by all selections; createTrackSelection only ever derives copies from
     * them.
     */
    public final AdaptiveTrackSelectionParameters bufferParams;
    public final MainHandlerDispatcher listener;
    /**
     * Left null until assigned from outside; while null, per-source bandwidth fractions are
     * ignored.
     */
    public SourceHolder sourceHolder;

    public AbrTrackSelectionFactory(PlayerConfig playerConfig, MainHandlerDispatcher mainHandlerDispatcher) {
        playerConfig.getClass();
        mainHandlerDispatcher.getClass();
        this.listener = mainHandlerDispatcher;
        TweaksConfig tweaksConfig = playerConfig.getTweaksConfig();
        // Defaults are 10 s before switching up, 25 s for switching down and for retention after
        // discard, and 70% of measured bandwidth. The stability balance is clamped to 0..1 and
        // mapped onto 0.5..1, so 0.4 gives 0.7.
        AdaptiveTrackSelectionParameters copyWith = new AdaptiveTrackSelectionParameters(10000L, 25000L, 25000L, 0.7f, RangesKt.coerceIn(playerConfig.getAdaptationConfig().getQualityStabilityBalance(), 0.0f, 1.0f) * 0.5f + 0.5f, EmptyList.INSTANCE);
        Double d = tweaksConfig.getMinForwardBufferLevelForQualityIncrease();
        if (d != null) {
            // Seconds to milliseconds, truncated: 12.5 becomes 12500, and that one value sets both
            // the minimum buffer for an increase and the retention after discard.
            long doubleValue = (long) (d.doubleValue() * 1000.0d);
            copyWith = copyWith.copyWith(doubleValue, copyWith.getMaxDurationForQualityDecreaseMs(), doubleValue, copyWith.getBandwidthFraction(), copyWith.getBufferedFractionToLiveEdgeForQualityIncrease(), copyWith.getAdaptationCheckpoints());
        }
        Double d2 = tweaksConfig.getMaxForwardBufferLevelForQualityDecrease();
        // Only the maximum duration for quality decrease changes here, again converted from
        // seconds to milliseconds.
        this.bufferParams = d2 != null ? copyWith.copyWith(copyWith.getMinDurationForQualityIncreaseMs(), (long) (d2.doubleValue() * 1000.0d), copyWith.getMinDurationToRetainAfterDiscardMs(), copyWith.getBandwidthFraction(), copyWith.getBufferedFractionToLiveEdgeForQualityIncrease(), copyWith.getAdaptationCheckpoints()) : copyWith;
    }

    /**
     * One selection per definition: none for an empty one, a fixed selection for a single track,
     * otherwise an adaptive selection from createTrackSelection (no adaptation checkpoints).
     */
    @Override
    public final ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions, BandwidthMeter bandwidthMeter, MediaPeriodId periodId, Timeline timeline) {
        ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
        for (int i = 0; i < definitions.length; i++) {
            ExoTrackSelection.Definition definition = definitions[i];
            // A null definition also leaves its slot null, so the output stays index-aligned with
            // the input.
            if (definition == null || definition.tracks.length == 0) {
                continue;
            }
            selections[i] = definition.tracks.length == 1
                    ? new FixedTrackSelection(definition.group, definition.tracks[0], definition.type)
                    : createTrackSelection(definition.group, definition.tracks, bandwidthMeter, ImmutableList.of(), periodId, timeline);
        }
        return selections;
    }

    public final AdaptiveTrackSelection createTrackSelection(TrackGroup trackGroup, int[] tracks, BandwidthMeter bandwidthMeter, List list, MediaPeriodId periodId, Timeline timeline) {
        trackGroup.getClass();
        tracks.getClass();
        bandwidthMeter.getClass();
        list.getClass();
        periodId.getClass();
        timeline.getClass();
        String sourceIdForPeriod = TimelineUtils.getSourceIdForPeriod(timeline, periodId);
        if (sourceIdForPeriod == null) {
            // Thrown when the timeline yields no source id for this period, so no selection is
            // built for it.
            throw new IllegalStateException(("Unknown source for period " + periodId.periodUid).toString());
        }
        // The list argument becomes the adaptation checkpoints; every other value is kept from
        // bufferParams.
        AdaptiveTrackSelectionParameters copyWith = this.bufferParams.copyWith(this.bufferParams.getMinDurationForQualityIncreaseMs(), this.bufferParams.getMaxDurationForQualityDecreaseMs(), this.bufferParams.getMinDurationToRetainAfterDiscardMs(), this.bufferParams.getBandwidthFraction(), this.bufferParams.getBufferedFractionToLiveEdgeForQualityIncrease(), list);
        SourceHolder sourceHolder = this.sourceHolder;
        if (sourceHolder != null) {
            // A missing holder, source, config, adaptation config or fraction leaves the bandwidth
            // fraction from bufferParams in place.
            Source source = sourceHolder.repository.findSourceByIdOrNull(sourceIdForPeriod);
            if (source != null) {
                // Casts to PlayerSource, so a source of another type throws ClassCastException.
                SourceConfig sourceOptions = ((PlayerSource) source).getConfig();
                if (sourceOptions != null) {
                    SourceAdaptationConfig sourceAdaptationConfig = sourceOptions.adaptationConfig;
                    if (sourceAdaptationConfig != null) {
                        Number number = sourceAdaptationConfig.bandwidthFractionAvailableToUse;
                        if (number != null) {
                            // Only the bandwidth fraction is replaced, for example 0.5 instead of
                            // the default 0.7.
                            copyWith = copyWith.copyWith(copyWith.getMinDurationForQualityIncreaseMs(), copyWith.getMaxDurationForQualityDecreaseMs(), copyWith.getMinDurationToRetainAfterDiscardMs(), number.floatValue(), copyWith.getBufferedFractionToLiveEdgeForQualityIncrease(), copyWith.getAdaptationCheckpoints());
                        }
                    }
                }
            }
        }
        return new AbrTrackSelection(trackGroup, tracks, bandwidthMeter, copyWith, this.listener);
    }
}
