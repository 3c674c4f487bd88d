/*
 * Logging contract: a lazily built message is sent at an int level to one or several LogSource
 * targets, optionally only once and with extra attributes. sendRumMetric also takes a cache
 * percentage and an optional duration.
 */
package app.logging4;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface Settings2 {

    Defaults defaults = Defaults.INSTANCE;

    void logToTarget(int level, LogSource target, Function0<String> messageBuilder, Throwable throwable,
            boolean onlyOnce, Map<String, Object> attributesToAdd);

    void logToTargets(int level, List<LogSource> targets, Function0<String> messageBuilder,
            Throwable throwable, boolean onlyOnce, Map<String, Object> attributesToAdd);

    void sendRumMetric(Function0<String> messageBuilder, Map<String, Object> attributesToAdd,
            float cachePercentage, Float durationMs);
}
