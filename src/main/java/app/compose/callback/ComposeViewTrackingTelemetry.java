/*
 * Coroutine step that sends one internal telemetry log describing how compose view tracking is
 * instrumented. It builds a small nested context map, then forwards it through the telemetry
 * object's internal logger if one is available, and always completes with the unit value.
 */
package app.compose.callback;

import app.batch.TelemetryMessage;

import Nh.y_2;

import app.util5.ComposeHelpersKt;

import hg.A_2;
import hg.k_2;

import ig.B;

import app.logging4.LogSource;
import app.logging4.Settings2;

import app.utils.AppUtils;

import navigation.TrackingFeature;
import navigation.NavigationVersion;

import telemetry.Telemetry;

import java.util.Map;

import lg.c_2;

import ng.j;

import ug.m_2;

public final class ComposeViewTrackingTelemetry extends j implements m_2 {
    public final Telemetry tracker;

    /**
     * The arity of 2 matches invoke, which receives the receiver argument and the continuation.
     */
    public ComposeViewTrackingTelemetry(Telemetry telemetry, c_2 continuation) {
        super(2, continuation);
        this.tracker = telemetry;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        return new ComposeViewTrackingTelemetry(this.tracker, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Each invocation builds a fresh instance bound to the given continuation before running
        // it, so the same tracker is reused but no coroutine state is shared between runs.
        return ((ComposeViewTrackingTelemetry) create((y_2) obj, (c_2) obj1)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Telemetry telemetry;
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(obj);
        // Fixed payload: the flag is always false and the two type values are constants, so every
        // send carries the same content.
        Map composeInfo = ig.A_2.y(new k_2[]{new k_2("enabled", Boolean.FALSE), new k_2("instrumentation_type", TrackingFeature.ViewTracking), new k_2("support_library", NavigationVersion.Navigation)});
        // The map is nested under a single key so the logger receives it as one context entry.
        Map contextData = B.t(new k_2("compose_instrumentation", composeInfo));
        Telemetry telemetry2 = this.tracker;
        if (telemetry2 instanceof Telemetry) {
            telemetry = (Telemetry) telemetry2;
        } else {
            telemetry = null;
        }
        // Nothing is sent when there is no telemetry or no internal logger; the step still
        // finishes normally.
        if (telemetry != null) {
            Settings2 internalLogger = telemetry.getInternalLogger();
            if (internalLogger != null) {
                AppUtils.reportWithDefaults(internalLogger, 3, LogSource.TELEMETRY, new TelemetryMessage("Datadog Compose Integration Telemetry: ViewTracking", 28), null, true, contextData, 8);
            }
        }
        return A_2.a;
    }
}
