/*
 * Extends media3's adaptive selection so that every call to updateSelectedTrack also produces a
 * debug report. The constructor hands the tuning values from an AdaptiveTrackSelectionParameters
 * to the superclass and keeps the bandwidth meter and clock for its own use. After the superclass
 * picks a track, the override compares the old and new selected indexes, formats the timings in
 * seconds, adds the meter's current estimate, the queue size and the ids of the tracks excluded at
 * that moment, and sends the text as a DebugEvent through the dispatcher.
 */
package app.player.selection;

import dispatch.MainHandlerDispatcher;

import event.DebugEvent;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.Format;

import kotlin.ranges.RangesKt;

import androidx.media3.common.util.Clock;

import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;


import androidx.media3.exoplayer.upstream.BandwidthMeter;


import java.util.List;

public final class AbrTrackSelection extends AdaptiveTrackSelection {
    /**
     * Same meter handed to the superclass; read here only for the bitrate estimate in the report.
     */
    public final BandwidthMeter bandwidthProvider;
    /**
     * The default clock, also passed to the superclass; TrackMapper null-checks it before testing
     * exclusions.
     */
    public final Clock evaluator;
    public final MainHandlerDispatcher logger;

    public AbrTrackSelection(TrackGroup trackGroup, int[] tracks, BandwidthMeter bandwidthMeter, AdaptiveTrackSelectionParameters adaptiveTrackSelectionParameters, MainHandlerDispatcher logger) {
        // media3's defaults for the track type (unset), the largest size to discard (1279x719) and the clock.
        super(trackGroup, tracks, TYPE_UNSET, bandwidthMeter, adaptiveTrackSelectionParameters.getMinDurationForQualityIncreaseMs(), adaptiveTrackSelectionParameters.getMaxDurationForQualityDecreaseMs(), adaptiveTrackSelectionParameters.getMinDurationToRetainAfterDiscardMs(), 1279, 719, adaptiveTrackSelectionParameters.getBandwidthFraction(), adaptiveTrackSelectionParameters.getBufferedFractionToLiveEdgeForQualityIncrease(), (List) adaptiveTrackSelectionParameters.getAdaptationCheckpoints(), Clock.DEFAULT);
        this.bandwidthProvider = bandwidthMeter;
        this.evaluator = Clock.DEFAULT;
        this.logger = logger;
    }

    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List list, MediaChunkIterator[] chunkIterators) {
        list.getClass();
        // Must be read before super.updateSelectedTrack runs. Comparing it with the new index decides between
        // "switching" and "staying".
        int previousIndex = getSelectedIndex();
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, list, chunkIterators);
        int trackType = getTrackGroup().type;
        // Track type 1 is C.TRACK_TYPE_AUDIO and 2 is C.TRACK_TYPE_VIDEO; every other type is
        // reported as other.
        String typeName = trackType != 1 ? trackType != 2 ? "other" : "video" : "audio";
        Format previousFormat = getFormat(previousIndex);
        previousFormat.getClass();
        Format selectedFormat = getFormat(getSelectedIndex());
        selectedFormat.getClass();
        // The direction compares the bitrates of the two formats. Equal bitrates are reported as
        // "down".
        String str = previousIndex != getSelectedIndex() ? "switching " + (selectedFormat.bitrate > previousFormat.bitrate ? "up" : "down") + " from track with id \"" + previousFormat.id + "\" to id \"" + selectedFormat.id + '\"' : "staying at track with id \"" + previousFormat.id + '\"';
        // C.TIME_UNSET is shown as none; otherwise microseconds go to whole milliseconds by
        // integer division and then to seconds, so 12345678 becomes 12.345s.
        String str2 = availableDurationUs == -9223372036854775807L ? "none" : (availableDurationUs / 1000 / 1000.0d) + "s";
        // Walks indexes 0 to length() minus one, keeps those that TrackMapper kind 0 reports as
        // excluded right now, and maps each kept index to its format id with kind 1.
        List excludedTracks = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(RangesKt.until(0, length())), new TrackMapper(this, 0)), new TrackMapper(this, 1)));
        String message = new StringBuilder().append("ABR decision for " + typeName + ", " + str).append('\n')
                .append(" bufferedDuration: " + bufferedDurationUs / 1000L / 1000.0d + "s").append('\n')
                .append(" availableDuration: ".concat(str2)).append('\n')
                .append(" playbackPosition: " + playbackPositionUs / 1000L / 1000.0d + "s").append('\n')
                .append(" bandwidthEstimate: " + this.bandwidthProvider.getBitrateEstimate() + " bits per second").append('\n')
                .append(" " + list.size() + " chunks in queue").append("\n Excluded tracks: [")
                .append(String.join(", ", excludedTracks)).append("]").toString();
        // Sent on every call, whether the track changed or not.
        this.logger.dispatchEvent(new DebugEvent(message));
    }
}
