package app.player.selection;

import I5.C_2;

import alsania.PlayerSource;
import alsania.Source;

import app.download.TrackSelectionFactoryBase;
import app.player5.TimelineUtils;

import dispatch.MainHandlerDispatcher;

import app.ui.screen.T_2;
import app.ui.screen.U_2;

import ig.v_2;

import L5.b_2;

import M5.d_2;

import media.config.PlayerConfig;
import media.config.TweaksConfig;

import source.config.SourceAdaptationConfig;
import source.config.SourceOptions;

import java.util.List;

/**
 * Builds one AbrTrackSelection per track group. Buffer thresholds come from player tweaks, and the
 * bandwidth fraction can be overridden per source.
 */
public final class AbrTrackSelectionFactory extends TrackSelectionFactoryBase {
    public final AdaptiveTrackSelectionParameters bufferParams;
    public final MainHandlerDispatcher listener;
    public SourceHolder sourceHolder;

    public AbrTrackSelectionFactory(PlayerConfig playerConfig, MainHandlerDispatcher mainHandlerDispatcher) {
        super(1);
        playerConfig.getClass();
        mainHandlerDispatcher.getClass();
        this.listener = mainHandlerDispatcher;
        TweaksConfig tweaksConfig = playerConfig.tweaksConfig;
        // Starts from 10000/25000/25000 ms and 0.7/0.75. The adaptation term is scaled as x * 0.5
        // + 0.5, so 0 gives 0.5, 0.4 gives 0.7 and 1 gives 1.0.
        AdaptiveTrackSelectionParameters copyWith = AdaptiveTrackSelectionParameters.copyWith(new AdaptiveTrackSelectionParameters(10000L, 25000L, 25000L, 0.7f, 0.75f, v_2.a), 0L, 0L, 0L, 0.0f, xi.b_2.h(playerConfig.adaptationConfig.adaptationLevel, 0.0f, 1.0f) * 0.5f + 0.5f, null, 191);
        Double d = tweaksConfig.minForwardBufferLevelForQualityIncrease;
        if (d != null) {
            // Seconds to milliseconds, truncated by the long cast: 2.5 becomes 2500 and 0.0005
            // becomes 0. The same value goes into the first and third slots.
            long doubleValue = (long) (d.doubleValue() * 1000.0d);
            copyWith = AdaptiveTrackSelectionParameters.copyWith(copyWith, doubleValue, 0L, doubleValue, 0.0f, 0.0f, null, 250);
        }
        Double d2 = tweaksConfig.maxForwardBufferLevelForQualityDecrease;
        // Converted the same way. When the tweak is null, the params built so far are kept
        // unchanged.
        this.bufferParams = d2 != null ? AdaptiveTrackSelectionParameters.copyWith(copyWith, 0L, (long) (d2.doubleValue() * 1000.0d), 0L, 0.0f, 0.0f, null, 253) : copyWith;
    }

    @Override
    public final b_2 createTrackSelection(U_2 trackGroup, int[] tracks, d_2 bandwidthMeter, List list, C_2 periodId, T_2 timeline) {
        trackGroup.getClass();
        tracks.getClass();
        bandwidthMeter.getClass();
        list.getClass();
        periodId.getClass();
        timeline.getClass();
        String sourceIdForPeriod = TimelineUtils.getSourceIdForPeriod(timeline, periodId);
        if (sourceIdForPeriod == null) {
            throw new IllegalStateException(("Unknown source for period " + periodId.a).toString());
        }
        // The bufferParams field is never reassigned, so each call starts from the same base
        // values plus this call's list.
        AdaptiveTrackSelectionParameters copyWith = AdaptiveTrackSelectionParameters.copyWith(this.bufferParams, 0L, 0L, 0L, 0.0f, 0.0f, list, 127);
        SourceHolder sourceHolder = this.sourceHolder;
        // sourceHolder is mutable and may still be null. In that case no per-source override is
        // applied.
        if (sourceHolder != null) {
            Source source = sourceHolder.repository.findSourceByIdOrNull(sourceIdForPeriod);
            if (source != null) {
                // Assumes every source in the repository is a PlayerSource; any other type throws
                // ClassCastException.
                SourceOptions sourceOptions = ((PlayerSource) source).config;
                if (sourceOptions != null) {
                    SourceAdaptationConfig sourceAdaptationConfig = sourceOptions.adaptationConfig;
                    if (sourceAdaptationConfig != null) {
                        Number number = sourceAdaptationConfig.bandwidthFraction;
                        if (number != null) {
                            // Per-source bandwidthFraction replaces the earlier value.
                            // Number.floatValue() may lose precision for a double.
                            copyWith = AdaptiveTrackSelectionParameters.copyWith(copyWith, 0L, 0L, 0L, number.floatValue(), 0.0f, null, 223);
                        }
                    }
                }
            }
        }
        return new AbrTrackSelection(trackGroup, tracks, bandwidthMeter, copyWith, this.listener);
    }
}
