package app.player5;

import B3.a0_2;
import I5.C_2;
import Nh.A_2;
import analytics.PlayerAnalyticsCollector;
import dispatch.DispatcherProvider;
import app.ui.screen.Q_2;
import app.ui.screen.T_2;
import kotlin.NoWhenBranchMatchedException;
import lifecycle.Disposable;
import app.metadata2.MetadataHandler;
import renderer.DecoderInitFallbackReport;
import renderer.RendererReport;
import renderer.RendererResetReport;
import renderer.TrackFormatReport;
import reporting.PlaybackLogger;
import scope.ServiceScope;
import uf.A0_2;
import scope.ScopeFactory;

/**
 * Routes renderer reports to one of three outcomes. Decoder fallbacks are logged, format changes
 * feed metadata parsing, and resets invoke resetCallback.
 */
public final class RendererReportProcessor implements Disposable {
    public final ServiceScope scope;
    public final PlaybackLogger logger;
    public final PlayerAnalyticsCollector analyticsCollector;
    public MetadataHandler decoderState;
    public a0_2 resetCallback;

    public RendererReportProcessor(DispatcherProvider dispatcherProvider, PlayerAnalyticsCollector analyticsCollector, PlaybackLogger logger) {
        dispatcherProvider.getClass();
        analyticsCollector.getClass();
        logger.getClass();
        this.analyticsCollector = analyticsCollector;
        this.logger = logger;
        this.scope = ScopeFactory.createLogger(dispatcherProvider, "RendererReportProcessor");
    }

    @Override
    public final void dispose() {
        A_2.h(this.scope, null);
        this.decoderState = null;
        this.resetCallback = null;
    }

    public final void onRendererEvent(int i, RendererReport report) {
        if (report instanceof DecoderInitFallbackReport) {
            DecoderInitFallbackReport fallbackReport = (DecoderInitFallbackReport) report;
            // Track type 1 maps to "audio" and 2 to "video". Any other value drops the report
            // silently.
            String str = i != 1 ? i != 2 ? null : "video" : "audio";
            if (str != null) {
                A_2.y(this.scope, null, null, new DecoderInitFailureReporter(str, fallbackReport, this, null), 3);
                return;
            }
            return;
        }
        if (report instanceof TrackFormatReport) {
            TrackFormatReport formatReport = (TrackFormatReport) report;
            q5.r_2 collector = this.analyticsCollector;
            collector.getClass();
            C_2 mediaPeriodId = formatReport.mediaPeriodId;
            mediaPeriodId.getClass();
            // The window index is looked up through the collector's map keyed by mediaPeriodId. A
            // missing timeline or period leaves it null, and no metadata is reported.
            T_2 timeline = (T_2) ((A0_2) collector.d.c).get(mediaPeriodId);
            Integer windowIndex = null;
            if (timeline != null) {
                Object periodUid = mediaPeriodId.a;
                periodUid.getClass();
                Q_2 period = TimelineUtils.getPeriod(timeline, periodUid);
                if (period != null) {
                    windowIndex = period.c;
                }
            }
            A_2.y(this.scope, null, null, new DecoderFormatReporter(this, formatReport, windowIndex, null), 3);
            return;
        }
        // Any report type other than the three handled here throws NoWhenBranchMatchedException.
        if (!report.equals(RendererResetReport.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
        }
        // Unlike the other two report types, a reset runs directly on the calling thread instead
        // of through the scope.
        a0_2 resetCallback = this.resetCallback;
        if (resetCallback != null) {
            resetCallback.invoke();
        }
    }
}
