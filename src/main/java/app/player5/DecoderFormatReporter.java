/*
 * Turns a renderer's track format report into a MetadataParsed event on the player of the source
 * that owns the reported period. RendererReportProcessor launches one instance per
 * TrackFormatReport and passes in the window index it found for that period. invoke builds a fresh
 * copy through create and runs invokeSuspend to the end at once, so nothing here suspends. Every
 * check on the way must pass: a handler is present, the metadata is non-empty, the window index is
 * known, the period uid is a Pair, a window is found, and the metadata has a typed first entry. If
 * any check fails, the body returns Unit without dispatching.
 */
package app.player5;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import kotlinx.coroutines.CoroutineScope;
import android.util.Pair;
import app.util5.ComposeHelpersKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.metadata2.MetadataHandler;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.media.aggregator.PeriodUid;
import app.media.aggregator.Playlist;
import app.media.aggregator.TargetB;
import app.playback.events.MetadataParsed;
import renderer.TrackFormatReport;
import source.Source;
import alsania.PlayerSource;
import app.typed.Metadata;
import app.typed.Typed;
import kotlin.jvm.functions.Function2;

public final class DecoderFormatReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RendererReportProcessor rendererReportProcessor;
    public final TrackFormatReport report;
    /**
     * Null when the processor could not find the period in its last known timeline, and in that
     * case no event is sent.
     */
    public final Integer windowIndex;

    public DecoderFormatReporter(RendererReportProcessor rendererReportProcessor, TrackFormatReport report, Integer num, Continuation continuation) {
        super(2, continuation);
        this.rendererReportProcessor = rendererReportProcessor;
        this.report = report;
        this.windowIndex = num;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        MetadataHandler metadataHandler = this.rendererReportProcessor.decoderState;
        // RendererReportProcessor.dispose clears this field, so a reporter that runs after
        // disposal does nothing.
        if (metadataHandler != null) {
            TrackFormatReport report = this.report;
            androidx.media3.common.Metadata trackGroup = report.trackGroup;
            trackGroup.getClass();
            MediaPeriodId mediaPeriodId = report.mediaPeriodId;
            mediaPeriodId.getClass();
            // An empty metadata group carries nothing to parse, so it is dropped here before any
            // lookup is done.
            if (trackGroup.length() != 0) {
                Integer num = this.windowIndex;
                if (num == null) {
                    mediaPeriodId.toString();
                } else {
                    Object periodUid = mediaPeriodId.periodUid;
                    periodUid.getClass();
                    // Only a Pair uid becomes a Playlist. Any other uid becomes a TargetB, fails
                    // the next check and sends no event.
                    PeriodUid uid = periodUid instanceof Pair ? new Playlist(periodUid) : new TargetB(periodUid);
                    if (uid instanceof Playlist) {
                        // The window is read from the handler's playback info at this moment,
                        // using the index computed earlier. A null window skips the report.
                        Timeline.Window window = TimelineUtils.getWindowAt(metadataHandler.getFeatureFlags().getPlaybackInfo(), num);
                        if (window != null) {
                            MediaItem mediaItem = window.mediaItem;
                            mediaItem.getClass();
                            String sourceId = TimelineUtils.getSourceId(mediaItem);
                            Source playerSource = metadataHandler.getResolver().getSourceById(sourceId);
                            // The current time is passed as a lambda, so it is read only if and
                            // when buildMetadata calls it, not at this point.
                            Metadata metadata = metadataHandler.buildMetadata(trackGroup, playerSource, (Playlist) uid, () -> metadataHandler.getFeatureFlags().getCurrentTime());
                            String type = null;
                            if (metadata != null) {
                                // getOrNull returns null for an empty entry list, so metadata with
                                // no entries sends nothing. Only the first entry's type is used to
                                // label the event.
                                Typed typed = (Typed) kotlin.collections.CollectionsKt.getOrNull(metadata.getEntries(), 0);
                                if (typed != null) {
                                    type = typed.getType();
                                }
                            }
                            if (metadata != null && type != null) {
                                // Expects the resolver to return a PlayerSource. Any other
                                // type throws ClassCastException here.
                                PlayerSource cachedPlayerSource = (PlayerSource) playerSource;
                                MetadataParsed metadataParsed = new MetadataParsed(metadata, type);
                                cachedPlayerSource.getPlayer().dispatchEvent(metadataParsed);
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the three captured values into a new instance bound to the given continuation, so
        // each launched coroutine has its own state.
        return new DecoderFormatReporter(this.rendererReportProcessor, this.report, this.windowIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws, and it is not otherwise
        // used. invokeSuspend never returns COROUTINE_SUSPENDED, so Unit is returned directly.
        DecoderFormatReporter reporter = (DecoderFormatReporter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reporter.invokeSuspend(unit);
        return unit;
    }
}
