/*
 * Caches DRM session managers by DRM configuration and builds new ones for a player source.
 * acquireSession holds a mutex, looks up the shared store by a DrmConfigKey made from the config,
 * announces reuse or creation as an Info event, and calls the supplied builder and stores its
 * result only on a miss. createDrmSession picks a license callback by DRM type (ClearKey, or an
 * HTTP callback for Widevine, PlayReady and NagraConnect), wraps it with settings from the player
 * environment, and applies an offline license key when the source config has one.
 */
package app.drm3

import alsania.CastPlayerContract
import alsania.PlayerEnvironment
import alsania.PlayerSource
import android.content.Context
import app.drm3.MediaDrmProvider as ServiceHolder
import app.drm2.BaseDrmConfig
import app.drm2.ClearKeyConfig
import app.drm2.NagraConnectConfig
import app.drm2.PlayReadyConfig
import app.drm2.WidevineConfig
import app.playback.events.Info
import app.player5.LoadErrorHandler
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import dispatch.MainHandlerDispatcher
import network.SourceRequestListener
import offline.OfflineSourceConfig
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.MediaDrmCallback
import app.drm.LicenseRequestBuilder
import kotlinx.coroutines.sync.Mutex

internal class DrmSessionFactory(
    val sessionStore: DrmSessionStore,
    val context: Context,
    val playerConfig: PlayerEnvironment,
    val eventBus: MainHandlerDispatcher,
    val licenseRequestBuilder: LicenseRequestBuilder,
    val analyticsListener: LoadErrorHandler,
) {
    /**
     * Serialises acquireSession so two callers with the same key cannot both miss and both build a
     * manager.
     */
    private val sessionLock: Mutex = Mutex()

    suspend fun acquireSession(
        config: BaseDrmConfig,
        lambda: () -> DrmSessionManager,
    ): CachedDrmSession {
        // lock() suspends the coroutine rather than blocking the thread; the finally block
        // releases it even when the builder or the duplicate check throws.
        sessionLock.lock()
        try {
            // Only these three fields form the key, so configs that differ in any other field
            // share one cached session.
            val drmConfigKey =
                DrmConfigKey(
                    uuid = config.uuid,
                    licenseUrl = config.licenseUrl,
                    shouldKeepDrmSessionsAlive = config.shouldKeepDrmSessionsAlive,
                )
            val sessionMap = sessionStore.sessions
            var session: CachedDrmSession? = sessionMap[drmConfigKey]
            // The message is chosen from the first lookup, before any session is built.
            val infoEvent = Info(message = if (session != null) "Reusing DRM session." else "No DRM session to reuse, creating new one.")
            eventBus.dispatchEvent(infoEvent)
            if (session == null) {
                // The builder runs inside the lock; if it throws, nothing is stored and the
                // exception propagates after the unlock.
                val drmSession = lambda()
                session = CachedDrmSession(drmSession)

                // Catches an entry added to the store while the builder ran: it throws
                // IllegalStateException instead of replacing it, and the newly built manager is
                // not stored.
                if (sessionMap[drmConfigKey] != null) {
                    throw IllegalStateException("drm session manager already present for this config.")
                }
                sessionMap[drmConfigKey] = session
            }
            return session
        } finally {
            sessionLock.unlock(null)
        }
    }

    fun createDrmSession(player: CastPlayerContract): PlayerDrmSessionManager {
        // The player must be a PlayerSource; any other CastPlayerContract fails here with
        // ClassCastException.
        val plrCfg = (player as PlayerSource).config
        val drmCfg = plrCfg.drmConfig
        // Null for any source config that is not an OfflineSourceConfig.
        val offlineLicenseKey = (plrCfg as? OfflineSourceConfig)?.offlineLicenseKey
        val sourceEventBus = player.player
        val sourceEventCallback = sourceEventBus::dispatchEvent
        val drmRequestListener = SourceRequestListener(player)
        val sourceProvider = { player }
        val networkConnectionOptions = plrCfg.networkConfig.httpConnectionOptions
        val multiSampleDrmCallback: MediaDrmCallback =
            if (drmCfg is ClearKeyConfig) {
                ClearKeyLicenseCallback(drmCfg)
            } else {
                // Widevine, PlayReady and NagraConnect share the HTTP callback; any other DRM type
                // throws UnsupportedDrmException before a manager is built.
                if (drmCfg !is WidevineConfig && drmCfg !is PlayReadyConfig && drmCfg !is NagraConnectConfig) {
                    throw UnsupportedDrmException(null, null)
                }
                // The user agent is built from the context and a string resource read from that
                // same context.
                val userAgent = Util.getUserAgent(context, context.getString(2132017181))
                DrmCallbacks.createHttpCallback(
                    drmCfg,
                    userAgent,
                    sourceEventCallback,
                    playerConfig.settings,
                    drmRequestListener,
                    networkConnectionOptions,
                )
            }
        val optionalKeyRequestParameters = HashMap<String, String>()
        val hiddenTrackTypes = IntArray(0)
        val tweaks = playerConfig.settings.tweaksConfig
        val enableDrmLicenseRenewRetry = tweaks.enableDrmLicenseRenewRetry
        val uuid = drmCfg.uuid
        val extraInfoContext = ServiceHolder(drmRequestListener, sourceProvider, drmCfg, licenseRequestBuilder)
        // Either tweak selects the video and audio track types below; with both off, the empty
        // array is passed instead.
        val useDrmSessionForClearScenarios = tweaks.useDrmSessionForClearPeriods || tweaks.useDrmSessionForClearSources
        val keyTypes =
            if (useDrmSessionForClearScenarios) {
                // 2 = video track type, 1 = audio track type
                intArrayOf(2, 1)
            } else {
                hiddenTrackTypes
            }
        // 5 × 60 000 = 300 000 ms, i.e. five minutes, passed as the manager's first constructor
        // argument.
        val drmCfgKeyRequestTimeout = 5 * 60_000L
        val drmSessionManager =
            PlayerDrmSessionManager(
                drmCfgKeyRequestTimeout,
                analyticsListener,
                optionalKeyRequestParameters,
                uuid,
                extraInfoContext,
                multiSampleDrmCallback,
                true,
                enableDrmLicenseRenewRetry,
                keyTypes,
            )
        // Only sources with an offline key call setMode and report it; online sources skip both
        // steps.
        if (offlineLicenseKey != null) {
            drmSessionManager.setMode(0, offlineLicenseKey)
            eventBus.dispatchEvent(Info(message = "Using offline license key for playback."))
        }

        return drmSessionManager
    }
}
