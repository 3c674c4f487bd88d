/*
 * Receives renderer reports, split by type, and routes each one. A decoder fallback report becomes
 * a warning launched on this processor's scope, a format report becomes a metadata event launched
 * on the same scope, and a reset report calls resetCallback. A listener on the analytics collector
 * keeps the latest timeline so format reports can be matched to a window index. dispose cancels
 * the scope and clears the handler and callback, so later reports do nothing.
 */
package app.player5;

import kotlin.jvm.functions.Function0;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import kotlinx.coroutines.BuildersKt;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import session.SessionContext;
import androidx.media3.common.Timeline;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.NoWhenBranchMatchedException;
import bridge.JsBridge;
import app.metadata2.MetadataHandler;
import renderer.DecoderInitFallbackReport;
import renderer.RendererReport;
import renderer.RendererResetReport;
import renderer.TrackFormatReport;
import network.error.ErrorReporter;
import scope.ServiceScope;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import scope.ScopeFactory;

public final class RendererReportProcessor implements JsBridge {
    public final ServiceScope scope;
    public final ErrorReporter logger;
    public final DefaultAnalyticsCollector analyticsCollector;
    /**
     * Read by DecoderFormatReporter when it runs. When it is null, format reports produce no
     * event.
     */
    public MetadataHandler decoderState;
    /**
     * Called synchronously on the reporting thread for each reset report; when null, resets are
     * ignored.
     */
    public Function0 resetCallback;
    /** The player's timeline as the collector last reported it (media3 keeps its period->timeline map private). */
    public volatile Timeline currentTimeline;

    public RendererReportProcessor(SessionContext dispatcherProvider, DefaultAnalyticsCollector analyticsCollector, ErrorReporter logger) {
        dispatcherProvider.getClass();
        analyticsCollector.getClass();
        logger.getClass();
        this.analyticsCollector = analyticsCollector;
        this.logger = logger;
        this.scope = ScopeFactory.createLogger(dispatcherProvider, "RendererReportProcessor");
        analyticsCollector.addListener(new AnalyticsListener() {
            @Override
            public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int reason) {
                // Written on the collector's callback thread and read in onRendererEvent, which is
                // why the field is volatile.
                currentTimeline = eventTime.timeline;
            }
        });
    }

    @Override
    public final void dispose() {
        // Once the scope is cancelled, reporters launched later are cancelled before their bodies
        // run.
        CoroutineScopeKt.cancel(this.scope, null);
        this.decoderState = null;
        this.resetCallback = null;
    }

    /**
     * Any report that is none of the three known kinds throws NoWhenBranchMatchedException.
     */
    public final void onRendererEvent(int i, RendererReport report) {
        if (report instanceof DecoderInitFallbackReport) {
            DecoderInitFallbackReport fallbackReport = (DecoderInitFallbackReport) report;
            // Track type 1 maps to "audio" and 2 to "video"; a fallback report from any other type
            // is dropped silently.
            String str = i != 1 ? i != 2 ? null : "video" : "audio";
            if (str != null) {
                BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DecoderInitFailureReporter(str, fallbackReport, this, null));
                return;
            }
            return;
        }
        if (report instanceof TrackFormatReport) {
            TrackFormatReport formatReport = (TrackFormatReport) report;
            DefaultAnalyticsCollector collector = this.analyticsCollector;
            collector.getClass();
            MediaPeriodId mediaPeriodId = formatReport.mediaPeriodId;
            mediaPeriodId.getClass();
            // The window index is looked up in the player's current timeline by the period uid. A
            // missing timeline or period leaves it null, and no metadata is reported.
            Timeline timeline = this.currentTimeline;
            Integer windowIndex = null;
            if (timeline != null) {
                Object periodUid = mediaPeriodId.periodUid;
                periodUid.getClass();
                Timeline.Period period = TimelineUtils.getWindow(timeline, periodUid);
                if (period != null) {
                    windowIndex = period.windowIndex;
                }
            }
            // The timeline is captured here, not inside the coroutine, so the index reflects the
            // timeline current when the report arrived.
            BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DecoderFormatReporter(this, formatReport, windowIndex, null));
            return;
        }
        if (!report.equals(RendererResetReport.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
        }
        Function0 resetCallback = this.resetCallback;
        if (resetCallback != null) {
            resetCallback.invoke();
        }
    }
}
