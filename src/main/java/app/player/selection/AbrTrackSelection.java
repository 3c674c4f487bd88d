package app.player.selection;

import dispatch.MainHandlerDispatcher;

import event.DebugEvent;

import format.DoubleText;

import app.ui.screen.U_2;
import app.ui.screen.q;

import ig.o_2;

import j5.z_2;

import Jh.n_2;

import J5.m_2;

import L5.b_2;

import M5.d_2;

import text.TextBuilders;

import java.util.List;

/**
 * Adaptive selection that emits a DebugEvent describing each decision, including when the track
 * stays the same.
 */
public final class AbrTrackSelection extends b_2 {
    public final d_2 bandwidthProvider;
    public final z_2 evaluator;
    public final MainHandlerDispatcher logger;

    public AbrTrackSelection(U_2 trackGroup, int[] tracks, d_2 bandwidthMeter, AdaptiveTrackSelectionParameters adaptiveTrackSelectionParameters, MainHandlerDispatcher logger) {
        super(trackGroup, tracks, bandwidthMeter, adaptiveTrackSelectionParameters.minDurationForQualityIncreaseMs, adaptiveTrackSelectionParameters.maxDurationForQualityDecreaseMs, adaptiveTrackSelectionParameters.minDurationToRetainAfterDiscardMs, 1279, adaptiveTrackSelectionParameters.bandwidthFraction, adaptiveTrackSelectionParameters.bufferedFractionToLiveEdgeForQualityIncrease, adaptiveTrackSelectionParameters.adaptationCheckpoints);
        this.bandwidthProvider = bandwidthMeter;
        this.evaluator = z_2.a;
        this.logger = logger;
    }

    @Override
    public final void n(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List list, m_2[] chunkIterators) {
        list.getClass();
        // Must be read before super.n runs. Comparing it with this.r afterwards decides between
        // "switching" and "staying".
        int previousIndex = this.r;
        super.n(playbackPositionUs, bufferedDurationUs, availableDurationUs, list, chunkIterators);
        int trackType = this.a.c;
        // Type 1 is labelled audio and type 2 video. Every other type is labelled "other".
        String typeName = trackType != 1 ? trackType != 2 ? "other" : "video" : "audio";
        q previousFormat = this.d[previousIndex];
        previousFormat.getClass();
        q selectedFormat = this.d[this.r];
        selectedFormat.getClass();
        // The direction compares field j of the two formats. Equal j values are reported as
        // "down".
        String str = previousIndex != this.r ? "switching " + (selectedFormat.j > previousFormat.j ? "up" : "down") + " from track with id \"" + previousFormat.a + "\" to id \"" + selectedFormat.a + '\"' : "staying at track with id \"" + previousFormat.a + '\"';
        // Long.MIN_VALUE + 1 is printed as "none". Otherwise the value is truncated to whole
        // milliseconds first: 12345678 µs gives 12.345s.
        String str2 = availableDurationUs == -9223372036854775807L ? "none" : DoubleText.appendDoubleAndFinish(new StringBuilder(), availableDurationUs / 1000 / 1000.0d, 's');
        // Each index from 0 until c.length goes through TrackMapper kinds 0 and 1 to build the
        // excluded-track list.
        List excludedTracks = n_2.d0(n_2.b0(n_2.V(o_2.c0(xi.b_2.R(0, this.c.length)), new TrackMapper(this, 0)), new TrackMapper(this, 1)));
        String message = TextBuilders.appendPairAndFinish(new StringBuilder().append("ABR decision for " + typeName + ", " + str).append('\n')
                .append(" bufferedDuration: " + bufferedDurationUs / 1000L / 1000.0d + "s").append('\n')
                .append(" availableDuration: ".concat(str2)).append('\n')
                .append(" playbackPosition: " + playbackPositionUs / 1000L / 1000.0d + "s").append('\n')
                .append(" bandwidthEstimate: " + this.bandwidthProvider.h() + " bits per second").append('\n')
                .append(" " + list.size() + " chunks in queue").append("\n Excluded tracks: ["),
                o_2.s0(excludedTracks, ", ", null, null, null, 62), "]");
        // Emitted on every call, so this runs as often as the selection is evaluated.
        this.logger.emit(new DebugEvent(message));
    }
}
