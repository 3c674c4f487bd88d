package com.velnemex.ethanol.common.initializer

import android.content.Context
import app.config.EnvironmentFlavor
import app.config.OperatorFlavor
import app.di.AppComponent
import app.entrypoint.AppSettingsEntryPoint
import app.provider.DataProvider
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android._InternalProxy
import analytics.CollectorUrl
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.SessionReplay
import com.datadog.android.sessionreplay.SessionReplayConfiguration
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy
import com.datadog.android.trace.AndroidTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import dagger.hilt.android.EntryPointAccessors
import io.opentracing.util.GlobalTracer
import java.util.Locale

/**
 * Initializes the Datadog SDK and its features.
 */
class DatadogInitializer : DataProvider {
    /** The stub collector's Datadog intake when ethanol.collector.url is set; unset, the site's intake. */
    private val stubIntake: String? = CollectorUrl.of("datadog", "").ifEmpty { null }

    override fun getItems(): List<Class<out DataProvider>> =
        emptyList()

    override suspend fun create(context: Context) {
        val appSettings = (EntryPointAccessors.fromApplication(context, AppSettingsEntryPoint::class.java) as AppComponent).appSettings
        val operator = OperatorFlavor.current
        val environment = EnvironmentFlavor.current
        // Locale.ROOT keeps the lowercasing independent of the device locale, giving env
        // "prod-replay-fai" and service "replay-fai-acme".
        val env = "PROD".lowercase(Locale.ROOT) + "-replay-fai"
        val service = "replay-" + "fai-" + "ACME".lowercase(Locale.ROOT)

        // Core configuration: site EU1, default batch size and upload frequency, crash reports on.
        val version = "v" + "1.7.3"
        val configuration = Configuration.Builder("YOUR_DATADOG_CLIENT_TOKEN", env, "release", service)
            .useSite(DatadogSite.EU1)
            .setCrashReportsEnabled(true)
            .setAdditionalConfiguration(mapOf("_dd.version" to version))
            // the local stub collector (ethanol.collector.url) speaks plain HTTP
            .let { if (stubIntake != null) _InternalProxy.allowClearTextHttp(it) else it }
            .build()

        // SDK core; the SDK logs nothing to logcat.
        Datadog.setVerbosity(Int.MAX_VALUE)
        Datadog.initialize(context, configuration, TrackingConsent.GRANTED)

        // Session replay: every image and text masked, touches hidden.
        val replayConfig = SessionReplayConfiguration.Builder()
            .setImagePrivacy(ImagePrivacy.MASK_ALL)
            .setTouchPrivacy(TouchPrivacy.HIDE)
            .setTextAndInputPrivacy(TextAndInputPrivacy.MASK_ALL)
            .build()
        SessionReplay.enable(replayConfig)

        // RUM: user interactions tracked with no extra attributes; a session sample rate of 0.
        val rumConfig = RumConfiguration.Builder("YOUR_DATADOG_APPLICATION_ID")
            .trackUserInteractions(arrayOf())
            .setSessionSampleRate(0.0f)
            .apply { stubIntake?.let { useCustomEndpoint(it) } }
            .build()
        Rum.enable(rumConfig)

        // Tracing feature
        Trace.enable(TraceConfiguration.Builder().apply { stubIntake?.let { useCustomEndpoint(it) } }.build())

        // Tracing: register the tracer unless another one is already set
        val tracer = AndroidTracer.Builder(Datadog.getInstance()).build()
        GlobalTracer.registerIfAbsent(tracer)
    }
}
