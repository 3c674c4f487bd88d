// Stand-in for the Piano Analytics SDK entry point (not served by Maven Central), with only what
// com.velnemex.ethanol.common.initializer.PianoInitializer and analytics.piano.PianoAnalyticsTracker use.
// The events go through [processor] to the collector (EventConfig's host, or the stub server's
// /collect/piano/ path when ethanol.collector.url is set).
package app.analytics2

import android.content.Context
import consent.ConsentManager

class PianoAnalyticsSdk(
    context: Context,
    configuration: PianoConfiguration,
    consents: ConsentManager?,
    offlineConfig: EventConfig,
    onlineConfig: EventConfig,
) {
    val processor = EventProcessor(context.applicationContext, configuration, consents, onlineConfig, offlineConfig)

    /** Hands an uncaught exception to the handler that was the default before this one. */
    val crashHandler: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler().let { previous ->
        Thread.UncaughtExceptionHandler { t, e -> previous?.uncaughtException(t, e) }
    }

    /** Starts a new visit after the app was away longer than the configured timeout. */
    val sessionObserver = SessionTimeoutObserver(configuration.sessionTimeoutSeconds.toLong())

    companion object {
        @JvmField val lock = Any()

        @Volatile @JvmStatic var instance: PianoAnalyticsSdk? = null
    }
}
