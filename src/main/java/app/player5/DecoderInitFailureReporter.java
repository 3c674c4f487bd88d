/*
 * RendererReportProcessor launches one instance for each decoder fallback report from an audio or
 * a video renderer. The instance formats a two-line message from the report and hands the warning
 * to the logger's dispatcher. invoke creates a fresh copy through create and runs it to completion
 * without suspending.
 */
package app.player5;

import kotlinx.coroutines.CoroutineScope;
import app.warnings.WarningCode;
import app.selection.EventDispatcher;
import app.util5.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.playback.events.AdDiscardedEvent;
import renderer.DecoderInitFallbackReport;
import network.error.ErrorReporter;
import kotlin.jvm.functions.Function2;

/**
 * Reports a decoder initialisation fallback as a warning (AdDiscardedEvent) with code
 * DecoderInitializationFallback through the logger's event dispatcher.
 */
public final class DecoderInitFailureReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Either "audio" or "video", as chosen from the renderer's track type by
     * RendererReportProcessor.
     */
    public final String decoderType;
    public final DecoderInitFallbackReport report;
    public final RendererReportProcessor rendererReportProcessor;

    public DecoderInitFailureReporter(String str, DecoderInitFallbackReport report, RendererReportProcessor rendererReportProcessor, Continuation continuation) {
        super(2, continuation);
        this.decoderType = str;
        this.report = report;
        this.rendererReportProcessor = rendererReportProcessor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a new instance carrying the same decoder type, report and processor,
        // bound to the given continuation.
        return new DecoderInitFailureReporter(this.decoderType, this.report, this.rendererReportProcessor, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DecoderInitFailureReporter decoderInitFailureReporter = (DecoderInitFailureReporter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        decoderInitFailureReporter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        DecoderInitFallbackReport report = this.report;
        // For example, type "video", decoder "d1", error message "bad config" and fallback "d2"
        // give "Decoder init of video decoder d1 failed with bad config." followed by a newline
        // and "Try fallback to d2". A null error message appears as the text "null".
        String str = "Decoder init of " + this.decoderType + " decoder " + report.decoder.name + " failed with " + report.error.getMessage() + ".\nTry fallback to " + report.fallbackDecoder.name;
        ErrorReporter logger = this.rendererReportProcessor.logger;
        AdDiscardedEvent captionError = new AdDiscardedEvent(WarningCode.DecoderInitializationFallback, str);
        EventDispatcher eventDispatcher = logger.getDispatcher();
        // Throws NullPointerException when the logger has no dispatcher, so dispatchEvent is never
        // called on null.
        eventDispatcher.getClass();
        eventDispatcher.dispatchEvent(captionError);
        return Unit.INSTANCE;
    }
}
