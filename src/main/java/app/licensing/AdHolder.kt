package app.licensing

import alsania.ConfigHolder
import alsania.CoroutineScopeHolder
import alsania.PlayerEnvironment
import android.content.SharedPreferences
import app.media2.PlaybackQueue
import app.playback.PlayerStore
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.launch
import scope.createLogger
import session.SessionContext

/**
 * Reports ad impressions to the licensing host (ImpressionReportCoroutine). [preferences] keeps
 * the timestamps of the reports that failed; the next report that succeeds sends them again,
 * silently. Once disposed, a success neither publishes nor replays.
 */
internal class AdHolder(
    sessionContext: SessionContext,
    val eventBus: MainHandlerDispatcher,
    private val config: ConfigHolder,
    private val environment: PlayerEnvironment,
    val preferences: SharedPreferences,
) {
    /** ServiceFactory variant 0's form: the player store, scope holder and media settings (ServiceLocator 27) are passed but not read. */
    constructor(
        sessionContext: SessionContext, playerStore: PlayerStore, eventBus: MainHandlerDispatcher, config: ConfigHolder,
        environment: PlayerEnvironment, preferences: SharedPreferences, scopeHolder: CoroutineScopeHolder, mediaSettings: PlaybackQueue,
    ) : this(sessionContext, eventBus, config, environment, preferences)

    private val scope = sessionContext.createLogger("ImpressionReporter")

    @Volatile
    var disposed = false
        private set

    /**
     * Sends one impression, stamped [timestamp] (null: now) and published as an Impression event
     * unless [silent]; returns at once.
     */
    fun report(timestamp: Long?, silent: Boolean) {
        val request = ClientInfo(
            config.licenseKey,
            environment.context.packageName,
            timestamp,
            environment.platform,
            environment.deviceInfo,
            silent,
        )
        scope.launch { ImpressionReportCoroutine(scope, this@AdHolder, request).run() }
    }

    fun dispose() {
        disposed = true
    }
}
