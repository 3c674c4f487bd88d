package com.velnemex.ethanol.common.initializer

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.config.EnvironmentFlavor
import app.config.OperatorFlavor
import app.di.AppComponent
import app.entrypoint.AppSettingsEntryPoint
import app.provider.DataProvider
import com.datadog.android.rum.DdRumContentProvider
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy
import com.datadog.android.trace.GlobalDatadogTracer
import com.google.android.gms.internal.atv_ads_framework.k0_2
import java.io.File
import java.util.Locale

/**
 * Initializes the Datadog SDK and its features.
 */
class DatadogInitializer : DataProvider {
    override fun getItems(): List<Class<out DataProvider>> =
        emptyList()

    override suspend fun create(context: Context) {
        val appSettings = (oi.m_2.B(context, AppSettingsEntryPoint::class.java) as AppComponent).appSettings
        val operator = OperatorFlavor.current
        val environment = EnvironmentFlavor.current
        // Locale.ROOT keeps the lowercasing independent of the device locale, giving env
        // "prod-replay-fai" and service "replay-fai-acme".
        val env = "PROD".lowercase(Locale.ROOT) + "-replay-fai"
        val service = "replay-" + "fai-" + "ACME".lowercase(Locale.ROOT)

        // Core configuration
        val defaults = oa.e_2.i
        var site = ea.c_2.EU1
        // 0x1efe has bit 0x1 clear, so enabledByDefault is always false, while bits 0x8 and 0x10
        // are set, so batch size and upload frequency come from defaults.
        val enabledByDefault = if ((0x1efe and 1) != 0) defaults.a else false
        val hostHeaders = defaults.b
        val batchSize = if ((0x1efe and 8) != 0) defaults.c else 1
        val uploadFrequency = if ((0x1efe and 0x10) != 0) defaults.d else 1
        val proxySettings = defaults.e
        // 0x1efe has bit 0x100 clear, so this never runs and site stays EU1.
        if ((0x1efe and 0x100) != 0) {
            site = defaults.f
        }
        val batchProcessingLevel = defaults.g
        val backpressure = defaults.h
        val coreConfig = oa.d_2(
            enabledByDefault, hostHeaders, batchSize, uploadFrequency, proxySettings, site,
            batchProcessingLevel, backpressure
        )
        val version = "v" + "1.7.3"
        val configuration = oa.e_2(
            coreConfig, "YOUR_DATADOG_CLIENT_TOKEN", env, "release", service, true,
            emptyMap<String, Any>(), version
        )

        // Session replay
        val logger = fa.a.b
        val imagePrivacy = ImagePrivacy.MASK_ALL
        val touchPrivacy = TouchPrivacy.HIDE
        val textAndInputPrivacy = TextAndInputPrivacy.MASK_ALL
        // extensions stays empty, so the three iterator checks below never throw, and the custom
        // mapper, selector and drawable lists are all empty.
        val extensions = LinkedHashSet<Any>()
        val replayOptions = Ob.d_2()
        val mappers = ArrayList<Any>()
        val mapperSources = extensions.iterator()
        if (mapperSources.hasNext()) {
            throw v2.m_2.b(mapperSources)
        }
        val mappersByType = LinkedHashMap<Ob.a, MutableList<Any>>()
        for (mapper in mappers) {
            val type = mapper as Ob.a
            var group = mappersByType[type]
            if (group == null) {
                group = ArrayList()
                mappersByType[type] = group
            }
            group.add(mapper)
        }
        // Duplicate mapper types are only logged. distinct() below keeps one of each equal mapper,
        // in first-seen order.
        val duplicates = LinkedHashMap<Ob.a, MutableList<Any>>()
        for (entry in mappersByType.entries) {
            if (entry.value.size > 1) {
                duplicates[entry.key] = entry.value
            }
        }
        for (entry in duplicates.entries) {
            val type = entry.key
            wg.a.B(logger, 4, fa.b_2.MAINTAINER, Aa.h_2(29, type), null, false, null, 56)
        }
        val customMappers = mappers.distinct().toList()
        val selectorDetectors = ArrayList<Any>()
        val selectorSources = extensions.iterator()
        if (selectorSources.hasNext()) {
            throw v2.m_2.b(selectorSources)
        }
        val customSelectorDetectors = selectorDetectors.toList()
        val drawableMappers = ArrayList<Any>()
        val drawableSources = extensions.iterator()
        if (drawableSources.hasNext()) {
            throw v2.m_2.b(drawableSources)
        }
        val customDrawableMappers = drawableMappers.toList()
        val replayConfig = Ob.c_2(
            customMappers, customSelectorDetectors, customDrawableMappers, imagePrivacy, touchPrivacy,
            textAndInputPrivacy, replayOptions
        )
        val defaultCore = ea.b_2.a(null)
        val featureCore = defaultCore as na.a
        val featureLogger = featureCore.t()
        val enableNorlaVo = Eg.v_2(replayConfig, featureCore, defaultCore, 1)
        File("/sys/devices/system/cpu/")
        val cpuCheck = Tb.a()
        File("/proc/meminfo")
        val deviceChecks = listOf<Tb.c_2>(cpuCheck, Tb.b_2())
        // Session replay is only enabled when every device check passes
        if (deviceChecks.any { !it.a() }) {
            val targets = listOf(fa.b_2.TELEMETRY, fa.b_2.USER)
            val message = Ob.b_2.Q
            // Per-check stats, keyed by check name, are sent only when a check fails.
            val deviceStats = deviceChecks.associate { it.name() to it.b() }
            wg.a.C(featureLogger, 3, targets, message, null, mapOf("device_stats" to deviceStats), 8)
        } else {
            enableNorlaVo.invoke()
        }

        // SDK core
        ea.b_2.c = Int.MAX_VALUE
        val registry = ea.b_2.a_6
        // Holding the registry lock across the lookup and the insert stops two callers from both
        // registering "_dd.sdk_core.default".
        synchronized(registry) {
            if ((registry.c as LinkedHashMap<*, *>)["_dd.sdk_core.default"] as na.a? != null) {
                wg.a.B(Ma.d_2.a_6, 4, fa.b_2.USER, ea.a.m, null, false, null, 56)
            } else {
                val instanceId = ea.b_2.b.p("null/" + configuration.a.f.a)
                // With no instance id, only a warning is logged and no default core is created or
                // registered.
                if (instanceId == null) {
                    wg.a.B(Ma.d_2.a_6, 5, fa.b_2.USER, ea.a.n, null, false, null, 56)
                } else {
                    val core = ra.j(context, instanceId, "_dd.sdk_core.default")
                    core.c(configuration)
                    core.a().m.o()
                    @Suppress("UNCHECKED_CAST")
                    val instances = registry.c as LinkedHashMap<String, Any>
                    // This is checked again under the same lock, so an existing entry is never
                    // overwritten.
                    if (instances.containsKey("_dd.sdk_core.default")) {
                        val target = fa.b_2.USER
                        val alreadyRegistered = oa.f_2("_dd.sdk_core.default", 4)
                        wg.a.B(registry.b as wa.c_2, 4, target, alreadyRegistered, null, false, null, 56)
                    } else {
                        instances["_dd.sdk_core.default"] = core
                    }
                }
            }
        }

        // RUM
        val defaultRumConfig = lb.j.m0
        val eventListeners = arrayOf<Fb.a>()
        val rumListener = Fb.b_2()
        var rumConfig = lb.h_2.a(
            lb.h_2.a(defaultRumConfig, 0.0f, eventListeners.toList(), rumListener, -97),
            0.0f, null, null, -3
        )
        // A numeric "_dd.telemetry.configuration_sample_rate" entry overrides the telemetry sample
        // rate. Non-number values are ignored.
        val sampleRateOverride = rumConfig.t["_dd.telemetry.configuration_sample_rate"]
        val telemetrySampleRate = if (sampleRateOverride != null && sampleRateOverride is Number) {
            sampleRateOverride.toFloat()
        } else {
            null
        }
        if (telemetrySampleRate != null) {
            rumConfig = lb.h_2.a(rumConfig, telemetrySampleRate, null, null, -9)
        }
        val rumSdkCore = ea.b_2.a(null)
        val isFeatureCore = rumSdkCore is na.a
        if (!isFeatureCore) {
            val featureSdkCore = if (isFeatureCore) rumSdkCore as na.a else null
            val coreLogger = featureSdkCore?.t() ?: fa.a.b
            wg.a.B(coreLogger, 5, fa.b_2.USER, jb.a.n, null, false, null, 56)
        } else if ("YOUR_DATADOG_APPLICATION_ID".isBlank()) {
            wg.a.B((rumSdkCore as na.a).t(), 5, fa.b_2.USER, jb.a.Q, null, false, null, 56)
        } else {
            val rumCore = rumSdkCore as na.a
            // If "rum" is already registered on this core, only a log is written and no second
            // feature or monitor is built.
            if (rumCore.p("rum") != null) {
                wg.a.B(rumCore.t(), 4, fa.b_2.USER, jb.a.R, null, false, null, 56)
            } else {
                val rumFeature = lb.j(rumCore, rumConfig)
                rumCore.q(rumFeature)
                val featureScope = rumCore.p(rumFeature.i0)
                if (featureScope != null) {
                    val dataStore = featureScope.e
                    val idFactory = g3.i_2(8)
                    val anonymousIdWriter = B3.S_2(idFactory, dataStore, rumCore)
                    dataStore.k("anonymous_id_key", Yb.h_2(28, anonymousIdWriter), h6.d_2())
                }
                val telemetryLogger = rumCore.t()
                val telemetrySampling = rumFeature.c.a_6
                val telemetry = xb.h_2(telemetryLogger, telemetrySampling)
                val firstMetrics = rumFeature.c0
                val secondMetrics = rumFeature.d0
                val metricsSampleRate = rumFeature.h
                val metricsLogger = rumCore.t()
                val sessionMetrics = sb.q(firstMetrics, secondMetrics, metricsSampleRate, metricsLogger)
                val startLogger = rumCore.t()
                val appStartTime = rumCore.j()
                val processStartTime = DdRumContentProvider.b
                val processImportance = DdRumContentProvider.a
                val appStartInfo = C2.y_2(startLogger, appStartTime, processStartTime, processImportance)
                val sampleRate = rumFeature.h
                val firstPartyHosts = rumFeature.f
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                val firstThreshold = k0_2(rumFeature.i)
                val secondThreshold = k0_2(rumFeature.j)
                val viewTracker = kc.c_2(rumCore, firstThreshold, secondThreshold, telemetry)
                val rumWriter = rumCore.w()
                val firstVitals = rumFeature.Q
                val secondVitals = rumFeature.R
                val thirdVitals = rumFeature.S
                val backgroundTracking = rumFeature.k
                val sessionListener = rumFeature.T
                val executor = rumCore.x("rum-pipeline")
                val firstTracker = rumFeature.Y
                val secondTracker = rumFeature.Z
                val thirdTracker = rumFeature.a0
                val eventMapper = rumFeature.b0
                val firstMetricsSource = rumFeature.c0
                val secondMetricsSource = rumFeature.d0
                val accessibilityReader = rumFeature.f0
                val sessionMetricsDispatch = Eg.v_2(sessionMetrics, rumCore, appStartInfo, 5)
                val applicationId = rumFeature.b
                val monitor = DatadogRumMonitor(
                    applicationId, rumCore, sampleRate, backgroundTracking, firstPartyHosts, handler,
                    viewTracker, telemetry, rumWriter, firstVitals, secondVitals, thirdVitals, sessionListener,
                    executor, firstTracker, secondTracker, thirdTracker, eventMapper, firstMetricsSource,
                    secondMetricsSource, sessionMetricsDispatch, accessibilityReader
                )
                // Report the last ANR of a previous run, if any
                if (Build.VERSION.SDK_INT >= 30) {
                    val anrCore = rumFeature.a_6
                    val appContext = rumFeature.X
                    val activityManager = appContext.getSystemService("activity") as ActivityManager
                    // A RuntimeException while reading the exit history is logged and treated as
                    // no ANR.
                    val lastAnrInfo: ApplicationExitInfo? = try {
                        val exitInfos = K1.C0_2.o(activityManager) as Iterable<ApplicationExitInfo>
                        // Only the first ANR entry in the returned list is reported.
                        exitInfos.firstOrNull { it.reason == ApplicationExitInfo.REASON_ANR }
                    } catch (e: RuntimeException) {
                        wg.a.B(anrCore.t(), 5, fa.b_2.MAINTAINER, lb.a.W, e, false, null, 48)
                        null
                    }
                    if (lastAnrInfo != null) {
                        // The ANR is sent on the "rum-pipeline" executor, not on the calling
                        // coroutine.
                        i4.f_2.p(executor, "Send fatal ANR", anrCore.t(), io.didomi.sdk.M_2(19, rumFeature, lastAnrInfo))
                    }
                }
                val rumMonitors = jb.b_2.a_6
                // The first monitor stored for a core is kept. A later one is logged instead of
                // replacing it.
                synchronized(rumMonitors) {
                    if (rumMonitors.containsKey(rumSdkCore)) {
                        wg.a.B(rumCore.t(), 4, fa.b_2.USER, jb.a.m, null, false, null, 56)
                    } else {
                        rumMonitors[rumSdkCore] = monitor
                    }
                }
                // 100 is ActivityManager's IMPORTANCE_FOREGROUND. Any other importance is reported
                // as a background start.
                val isForegroundStart = DdRumContentProvider.a == 100
                monitor.x(RumRawEvent.SdkInit(isForegroundStart))
            }
        }

        // Logs
        val logsEventMapper = h6.d_2()
        // This cast throws ClassCastException if the default core is not an na.a.
        val logsCore = ea.b_2.a(null) as na.a
        logsCore.q(sc.h_2(logsCore, logsEventMapper))

        // Tracing: register the tracer unless another one is already set
        val tracer = g3.c_2.y(ea.b_2.a(null)).a()
        val globalTracer = GlobalDatadogTracer.a
        // The loop ends once this tracer is stored or another tracer is already set. It repeats
        // only while the slot still reads null after a failed compareAndSet, so an existing tracer
        // is never replaced.
        while (!globalTracer.compareAndSet(null, tracer) && globalTracer.get() == null) {
        }
    }
}
