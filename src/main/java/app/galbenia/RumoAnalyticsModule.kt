package app.galbenia

import android.content.Context
import android.util.Log
import app.auth.resetSession
import app.di.AppContainer
import app.model2.EndpointInteractionConfig
import app.model2.PlayerSection
import io.didomi.sdk.Didomi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger2
import playback.PlaybackListenerAdapter

/**
 * RumoAnalyticsModule
 *
 * This class is responsible for tracking analytics events for Rumo.
 * It sends events to Rumo's system based on pre-configured URLs for different player stages.
 *
 * Extends [PlaybackListenerAdapter] to receive playback lifecycle events.
 *
 * @property context The application context.
 */
internal class RumoAnalyticsModule(
    private val context: Context,
    private val analyticsConfig: AppContainer
) : PlaybackListenerAdapter() {
    /**
     * Asset id of the last START sent; cleared on close so the same asset can start again.
     */
    private var lastStartedUrl: String? = null

    
    // Events that are sent only when "rumo" is listed in the analytics targets
    private val strictEvents = listOf("start")

    // URL templates for each event, loaded in onInit.
    private var config: EndpointInteractionConfig? = null

    private val scope = CoroutineScope(Dispatchers.IO)

    // Lazy-loaded to avoid early initialization.
    private val dependencies = lazy {
        analyticsConfig.config
    }

    override fun onInit() {
        config = analyticsConfig.config.endpoints.interaction
    }

    override fun onPlaybackStart(playbackInfo: Any, timestamp: Long, metadata: Map<Any?, Any?>?) {
        val item = playbackInfo as? PlayerSection
        item?.id?.let { assetId ->
            val event = RumoEvent.START
            val targets = metadata?.get("analytics_targets") as? List<*>
            // strictEvents contains "start", so without a targets list this is false: START needs
            // a list containing "rumo".
            val shouldSend = targets?.contains("rumo") ?: !strictEvents.contains("start")
            
            // Avoid sending the START event twice for the same asset
            if (shouldSend && lastStartedUrl != assetId) {
                sendEvent(event, assetId)
                // Set even if sendEvent dropped the event for lack of consent or a missing URL.
                lastStartedUrl = assetId
                Logger2.log("RumoAnalyticsModule", "Rumo Start event sent for $assetId (Logic valid)")
            }
        }
    }

    override fun onPlaybackEnd(playbackInfo: Any, timestamp: Long, metadata: Map<Any?, Any?>?) {
        val event = RumoEvent.END
        val shouldSend = if (metadata == null) {
            // strictEvents is never empty, so END is never sent without metadata.
            strictEvents.isEmpty()
        } else {
            val targets = metadata["analytics_targets"] as? List<*>
            // END is sent when targets are absent; only a list lacking "rumo" blocks it.
            targets?.contains("rumo") ?: !strictEvents.contains("end")
        }

        if (shouldSend) {
            (playbackInfo as? PlayerSection)?.id?.let { assetId ->
                sendEvent(event, assetId)
                Logger2.log("RumoAnalyticsModule", "Rumo End event sent for $assetId")
            }
        }
    }

    override fun onExtrasUpdated(extras: Map<Any?, Any?>?) {
        Log.d("RumoAnalyticsModule", "onButtonClicked called with extras: $extras")
        val assetId = extras?.get("assetId") as? String
        if (assetId != null) {
            // No deduplication: every update carrying an assetId sends MORE_INFOS.
            sendEvent(RumoEvent.MORE_INFOS, assetId)
        }
    }

    override fun onPlaybackClose(timestamp: Long, playbackInfo: Any?) {
        lastStartedUrl = null
    }

    /**
     * Core logic to send a specific analytics event for a given asset.
     * Constructs the final URL by replacing {{assetId}} in the template.
     *
     * @param event The type of event (Start, MoreInfos, End).
     * @param assetId The ID of the asset for which to send the event.
     */
    private fun sendEvent(
        event: RumoEvent,
        assetId: String,
    ) {
        val deps = dependencies.value
        
        // 1. Consent Check: Ensure "rumo" vendor is enabled in Didomi SDK
        try {
            val didomi = Didomi.getInstance()
            if (!didomi.isReady()) {
                return
            }
            
            // Query user status for specific "rumo" vendor
            val hasVendorConsent = didomi.currentUserStatus.vendors.get("rumo-DG3r3p3q")?.enabled ?: return
            if (!hasVendorConsent) {
                return
            }
        } catch (ex: Exception) {
            android.util.Log.e("RumoAnalyticsModule", "Erreur lors de la vérification du consentement Rumo", ex)
            return
        }
        
        val urlTemplate =
            when (event) {
                RumoEvent.START -> config?.start
                RumoEvent.MORE_INFOS -> config?.moreInfos
                RumoEvent.END -> config?.end
            }

        // Null before onInit or when this event has no URL; nothing is sent then.
        urlTemplate?.let { template ->
            val targetUrl = template.replace("{{assetId}}", assetId) + "?device=androidtv"
            // Sent off the caller's thread; errors are logged, never rethrown.
            scope.launch {
                try {
                    val repository = analyticsConfig.repositoryCollection.authRepository
                    runBlocking { repository.resetSession(targetUrl) }
                } catch (e: Exception) {
                    android.util.Log.e(
                        "RumoAnalyticsModule",
                        "Error sending Rumo event: ${event.eventName} for assetId: $assetId",
                        e,
                    )
                }
            }
        }
    }
}
