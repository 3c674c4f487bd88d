/*
 * Routes log messages to one of three outputs picked by the target's ordinal: Logcat, an optional
 * secondary handler, or the RUM feature of the SDK core. Each output keeps its own set of messages
 * already seen, so onlyOnce suppresses repeats per output, not globally. Logcat output is filtered
 * against Datadog's global verbosity. RUM metrics trigger a flush, are sampled and get numeric
 * attributes added before they are sent.
 */
package datadog.logs

import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.api.feature.FeatureSdkCore
import com.datadog.android.core.sampling.RateBasedSampler
import features.FlushableSource
import app.logging4.LogSource
import app.logging4.Settings2
import app.media3.DummyMediaDrm
import app.dispatch.ToStringHelper
import tracing.ErrorNamedAttributes
import tracing.MetricEvent
import tracing.NamedAttributes
import tracing.SimpleNamedAttributes

class DatadogLogger(val sdkCore: FeatureSdkCore?) : Settings2 {

    val logcatHandler = DummyMediaDrm()
    val secondaryHandler: DummyMediaDrm? = null

    /**
     * These are insertion-ordered message sets, one per output; they only grow, because nothing
     * here removes entries.
     */
    val consoleDeduplicationSet = LinkedHashSet<String>()
    val debugDeduplicationSet = LinkedHashSet<String>()
    val rumDeduplicationSet = LinkedHashSet<String>()

    companion object {
        // Seviye sırasını (VERBOSE..ERROR) Logcat önceliğine çevirir
        fun toLogPriority(level: Int): Int = when (level - 1) {
            // Level 3 gives 2 and maps to Log.INFO; any level outside 1..5 throws
            // NoWhenBranchMatchedException.
            0 -> Log.VERBOSE
            1 -> Log.DEBUG
            2 -> Log.INFO
            3 -> Log.WARN
            4 -> Log.ERROR
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun logToTarget(
        level: Int,
        target: LogSource,
        messageBuilder: () -> String,
        throwable: Throwable?,
        onlyOnce: Boolean,
        attributesToAdd: Map<String, Any?>,
    ) {
        // Ordinals other than 0, 1 and 2 produce no output, and ordinal 1 prints only when
        // secondaryHandler is non-null.
        when (target.ordinal) {
            0 -> printLog(logcatHandler, level, messageBuilder, throwable, onlyOnce, consoleDeduplicationSet)
            1 -> secondaryHandler?.let { printLog(it, level, messageBuilder, throwable, onlyOnce, debugDeduplicationSet) }
            2 -> sdkCore?.getFeature("rum")?.apply {
                // The message is built before the duplicate check, so a repeated onlyOnce message
                // is still constructed.
                val message = messageBuilder()
                if (!onlyOnce || rumDeduplicationSet.add(message)) {
                    // 4 = WARN, 5 = ERROR
                    val event: NamedAttributes = if (level != 5 && level != 4 && throwable == null) {
                        // Only levels other than WARN and ERROR, with no throwable, become plain
                        // attributes; any throwable forces the error form whatever the level.
                        SimpleNamedAttributes(message, attributesToAdd)
                    } else {
                        ErrorNamedAttributes(message, attributesToAdd, throwable)
                    }
                    sendEvent(event)
                }
            }
        }
    }

    override fun logToTargets(
        level: Int,
        targets: List<LogSource>,
        messageBuilder: () -> String,
        throwable: Throwable?,
        onlyOnce: Boolean,
        attributesToAdd: Map<String, Any?>,
    ) {
        // messageBuilder is passed through unchanged, so it may run once per target.
        targets.forEach {
            logToTarget(level, it, messageBuilder, throwable, onlyOnce, attributesToAdd)
        }
    }

    override fun sendRumMetric(
        messageBuilder: () -> String,
        attributesToAdd: Map<String, Any?>,
        cachePercentage: Float,
        durationMs: Float?,
    ) {
        (sdkCore as? FlushableSource)?.flush()
        // The flush above runs before sampling, so it happens even when the sampler rejects the
        // metric.
        if (RateBasedSampler<Unit>(cachePercentage).sample(Unit) && sdkCore != null) {
            sdkCore.getFeature("rum")?.apply {
                // Copying into a new map leaves the caller's attributes unmodified; the duration
                // goes under metricKey(1) only when present, while cachePercentage always goes
                // under metricKey(2).
                val withNumericAttrs = LinkedHashMap(attributesToAdd)
                run {
                    if (durationMs != null) {
                        withNumericAttrs[ToStringHelper.metricKey(1)] = durationMs
                    }
                    withNumericAttrs[ToStringHelper.metricKey(2)] = cachePercentage
                }

                sendEvent(MetricEvent(messageBuilder(), withNumericAttrs))
            }
        }
    }

    fun printLog(
        handler: DummyMediaDrm,
        level: Int,
        messageBuilder: () -> String,
        throwable: Throwable?,
        onlyOnce: Boolean,
        deduplicationSet: LinkedHashSet<String>,
    ) {
        // Checking verbosity first means the message is never built for filtered levels; the check
        // below repeats it with the same result.
        if (toLogPriority(level) >= Datadog.getVerbosity()) {
            // With an SDK name of main and a message x, the text logged and deduplicated is
            // [main]: x.
            val messageWithSdkName = messageBuilder().let { message ->
                sdkCore?.name?.let { "[$it]: $message" }
                    ?: message
            }

            if (!onlyOnce || deduplicationSet.add(messageWithSdkName)) {
                val priority = toLogPriority(level)
                if (priority >= Datadog.getVerbosity()) {
                    Log.println(priority, "Datadog", messageWithSdkName)
                    if (throwable != null) {
                        // The stack trace is written as a second Logcat entry with the same
                        // priority and tag.
                        Log.println(priority, "Datadog", Log.getStackTraceString(throwable))
                    }
                }
            }
        }
    }
}
