/*
 * Builds one Imagino event request from the tracker's identity data and posts it through the
 * Imagino repository. Each step that can fail logs the error and abandons the event instead of
 * throwing, and an outer catch covers the send itself. As a result, run never passes an exception
 * up to the tracker's scope.
 */
package analytics

import android.util.Log
import com.velnemex.ethanol.repositories.imagino.data.ImaginoEventRequest
import com.velnemex.ethanol.repositories.imagino.data.ImaginoPayloadData
import com.velnemex.ethanol.repositories.imagino.data.ImaginoUserOptions
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import kotlinx.coroutines.runBlocking
import logging.Logger2
import trackers.DeviceIdProvider
import utils.hashValue
import java.util.UUID

internal class SendEventJob(
    private val tracker: ImaginoTracker,
    private val connected: Boolean,
    private val visitorType: ImaginoEventType,
    private val service: String,
    private val properties: Map<String, Any?>,
    private val host: String
) {
    suspend fun run() {
        try {
            // Stays false when there is no current user or when the lookup throws.
            var isConnected = false
            try {
                val user = tracker.repository.repositoryCollection.authRepository.currentUser()
                if (user != null)
                    isConnected = true
            } catch (e: Exception) {}

            val visitorIdHash: String
            try {
                val visitorIdBytes = tracker.visitorId.toByteArray(Charsets.UTF_8)
                // A name-based UUID, so the same visitor id always maps to the same hash.
                visitorIdHash = UUID.nameUUIDFromBytes(visitorIdBytes).toString()
            } catch (e: Exception) {
                Log.e("ImaginoAnalyticsModule", "Failed to send event to Imagino", e)
                return
            }

            val userIdHash: String
            val deviceIdHash: String
            try {
                // L'identifiant n'est haché que pour un utilisateur connecté en SSO.
                var authUserId = tracker.repository.userInfoStore.value?.email
                if (authUserId != null) {
                    if (!authUserId.isBlank()) {
                        val userForAuthMethod = tracker.repository.repositoryCollection.authRepository.currentUser()
                        // A null current user also fails this test, so the email is dropped.
                        if (userForAuthMethod?.authMethod != AuthMethod.SSO) {
                            authUserId = null
                        }
                    } else {
                        authUserId = null
                    }
                }
                // Non-SSO users, blank emails and a null hash are all sent as the string "null".
                userIdHash = if (authUserId != null) hashValue(authUserId) ?: "null" else "null"
                deviceIdHash = DeviceIdProvider.getDeviceId(tracker.context)
            } catch (e: Exception) {
                Log.e("ImaginoAnalyticsModule", "Failed to send event to Imagino", e)
                return
            }

            // Events created with connected set to false, such as resets, carry a null login
            // status.
            val loginStatus: String? = if (!connected) null else if (isConnected) "Connecté" else "Non Connecté"
            val userOptions = ImaginoUserOptions(loginStatus, userIdHash, deviceIdHash)

            val eventRequest = ImaginoEventRequest(
                visitorType.label,
                service,
                visitorIdHash,
                userIdHash,
                ImaginoPayloadData(userOptions, properties),
                host
            )

            val imaginoRepository = tracker.repository.repositoryCollection.imaginoRepository
            // Blocks the current IO thread until the send finishes, so the debug line below is
            // logged only after sendEvent returns.
            runBlocking { imaginoRepository.sendEvent(eventRequest) }
            Logger2.debug("ImaginoAnalyticsModule", "Imagino Event envoyé : $visitorType | $service")

        } catch (e: Exception) {
            Log.e("ImaginoAnalyticsModule", "Failed to send event to Imagino", e)
        }
    }
}
