/*
 * Turns page-display callbacks into user-activity events and posts them, signed, to a datamart
 * endpoint. onStateChanged drops anonymous users and users without an ads id, then reads the
 * page's integration map. It rewrites relative URLs, records the previous URL as the referrer and
 * builds a contents list. It then launches on the IO scope, where it may briefly wait for an SSO
 * user's email, builds identifiers, serializes a UserActivity with Moshi and passes the JSON to
 * sendEvent. sendEvent fetches the signing keys once, reuses them, signs the request and blocks on
 * the repository call.
 */
package app.analytics3

import android.content.Context
import android.util.Log
import app.di.AppContainer
import app.model2.MediaRithmicsKeys
import app.model2.MosaicPage
import app.model2.Page
import app.model2.PlayerPage
import app.model2.SearchPage
import app.model2.SettingsPage
import com.velnemex.ethanol.common.analytics.mediarithmics.UserAccountIdentifier
import com.velnemex.ethanol.common.analytics.mediarithmics.UserActivity
import com.velnemex.ethanol.common.analytics.mediarithmics.UserAgentIdentifier
import com.velnemex.ethanol.common.analytics.mediarithmics.UserEmailIdentifier
import com.velnemex.ethanol.common.analytics.mediarithmics.UserEvent
import com.velnemex.ethanol.common.analytics.mediarithmics.UserEventAdapter
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import playback.PlaybackListenerAdapter
import kotlin.time.Duration.Companion.milliseconds

/**
 * Receives pages through the onStateChanged override of the playback listener adapter. session
 * supplies auth, user info, consent settings and repositories.
 */
internal class MediaRithmicsTracker(
    @JvmField internal val context: Context,
    @JvmField internal val session: AppContainer
) : PlaybackListenerAdapter() {

    /**
     * Serialization and sending run here, so the blocking calls in sendEvent stay off the caller's
     * thread.
     */
    @JvmField internal val coroutineScope = CoroutineScope(Dispatchers.IO)

    private companion object {
        private const val datamartId = "DATAMART_ID"
        private const val accountType = "ACCOUNT_TYPE_ID"
        private const val compartimentId = "COMPARTMENT_ID"
        private const val LOG_TAG = "MediaRithmics"
        // Epoch milliseconds as text. The same value goes into both the signed string and the
        // request.
        private fun getTimestamp(): String = System.currentTimeMillis().toString()
    }

    internal val sourceId: String = "SOURCE_ID"
    /**
     * Filled on the first successful key fetch. A failed or null fetch leaves it null, so the next
     * event tries again.
     */
    private var cachedKeys: MediaRithmicsKeys? = null
    /**
     * URL of the previous event, sent as the next event's referrer. The first event after
     * construction has a null referrer.
     */
    private var lastPageUrl: String? = null

    /**
     * serializeNulls keeps null values, such as a first-event referrer, in the JSON instead of
     * dropping them.
     */
    internal val userActivityAdapter = Moshi.Builder()
        .add(UserEventAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(UserActivity::class.java)
        .serializeNulls()

    @JvmField internal val configLazy = lazy { session.config }

    init {
        // Reading the config at construction rather than on the first event.
        configLazy.value
        // Follows the stored user so an SSO login sends the user profile (UserProfileSync).
        coroutineScope.launch { collectSource() }
    }

    // Gives an SSO user's account id a short time to become available before the event is built.
    internal suspend fun awaitSsoAccountId() {
        // Only SSO users wait. With an email already present, the wait ends at once; otherwise
        // awaitAccountId polls for up to two seconds. If that time passes, withTimeout throws
        // TimeoutCancellationException, and the launched block in onStateChanged stops before
        // sending.
        val auth = session.repositoryCollection.authRepository.currentUser()
        if (auth?.authMethod == AuthMethod.SSO) {
            val accountId = session.userInfoStore.value?.email
            if (!accountId.isNullOrBlank()) {
                withTimeout(2000.milliseconds) { waitForUserId(accountId) }
                return
            }
            awaitAccountId()
        }
    }

    private suspend fun awaitAccountId() {
        val auth = session.repositoryCollection.authRepository.currentUser()
        if (auth?.authMethod == AuthMethod.SSO) {
            val accountId = session.userInfoStore.value?.email
            if (accountId.isNullOrBlank()) {
                withTimeout(2000L) { waitForUser() }
            }
        }
    }

    override fun onStateChanged(item: Any?) {
        configLazy.value

        val auth = session.repositoryCollection.authRepository.currentUser()
        // Anonymous users and users without an ads id produce no event at all.
        if (auth?.authMethod == AuthMethod.ANONYMOUS) return
        if (session.repositoryCollection.authRepository.currentUser()?.adsId == null) return

        Logger2.log(LOG_TAG, "OnPage displayed called with data $item")

        // Each supported page type exposes the same integrations field. Any other item, or a
        // missing map, becomes empty and ends the call.
        val rawIntegrationMap = when (item) {
            is Page -> item.integrations?.mediarithmics
            is SettingsPage -> item.integrations?.mediarithmics
            is SearchPage -> item.integrations?.mediarithmics
            is PlayerPage -> item.integrations?.mediarithmics
            is MosaicPage -> item.integrations?.mediarithmics
            else -> null
        } ?: emptyMap()

        if (rawIntegrationMap.isEmpty()) return

        val userEvent = LinkedHashMap<String, Any?>()
        // Accepts the name under either key and stores it under the plain key.
        val eventName = rawIntegrationMap["event_name"] ?: rawIntegrationMap["\$event_name"]
        if (eventName != null) {
            userEvent["event_name"] = eventName
        }

        val urlKey = "\$url"
        val primarySite = "https://www.streaming.example"
        // Relative paths get a base chosen by consent: enabled consent uses the first site,
        // otherwise the second.
        val website = if (session.consentSettings.enabled) primarySite else "https://www.portal.example"
        val url = rawIntegrationMap[urlKey] as? String

        val finalUrl = url?.let {
            if (it.startsWith("http://") || it.startsWith("https://")) it else website + it
        }
        if (finalUrl != null) {
            userEvent[urlKey] = finalUrl
        }

        // Read before the overwrite, so the event carries the previous page. This page then
        // becomes the next referrer, even when finalUrl is null.
        userEvent["referrer"] = lastPageUrl
        lastPageUrl = finalUrl

        // Everything except the name and URL. It is used as contents only when neither
        // "parametres" nor "parametre" holds a map.
        val subobjectsRaw = rawIntegrationMap.filterKeys { key ->
            key != "event_name" && key != "\$event_name" && key != urlKey
        }

        val paramsRaw = rawIntegrationMap["parametres"] as? Map<*, *>
            ?: rawIntegrationMap["parametre"] as? Map<*, *>
            ?: subobjectsRaw

        // An empty parameter map sends no contents key at all.
        val params = if (paramsRaw.isEmpty()) {
            null
        } else {
            // Copied so the rewrites below do not change the page's own map.
            LinkedHashMap<Any?, Any?>(paramsRaw).also { map ->
                val originUri = map["origin_uri"] as? String
                if (originUri != null && !originUri.startsWith("http://") && !originUri.startsWith("https://")) {
                    map["origin_uri"] = website + originUri
                }

                // On-demand player pages report the start time in seconds: a startTime of 125000
                // ms gives 125, and a missing start time gives 0. Live pages get no position_s.
                if (item is PlayerPage && item.video.videoInfo?.isLive != true) {
                    map["position_s"] = item.video.videoInfo?.startTime?.div(1000) ?: 0L
                }

            }.let { arrayListOf(it) }
        }

        if (params != null) {
            userEvent["contents"] = params
        }

        // User state is read again inside this block, after the wait, so it can differ from what
        // the checks above saw.
        coroutineScope.launch {
            awaitSsoAccountId()
            val identifiers = buildIdentifiers()
            val payload = userActivityAdapter.toJson(UserActivity(
                ts = System.currentTimeMillis(),
                appId = sourceId,
                sessionStatus = "IN_SESSION",
                userIdentifiers = identifiers,
                events = listOf(UserEvent(rawData = userEvent))
            ))
            sendEvent(payload)
        }
    }

    /**
     * Logs and swallows every exception, so a failed send never propagates to the coroutine.
     * Missing keys only log a warning and return.
     */
    internal fun sendEvent(json: String) {
        try {
            val keys = cachedKeys ?: run {
                try {
                    val authRepository = session.repositoryCollection.authRepository
                    // Blocks the IO thread until the keys arrive; they are then kept for all later
                    // events.
                    runBlocking { authRepository.getMediarithmicsKeys() }?.also {
                        cachedKeys = it
                    }
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "Erreur lors de la récupération des clés Mediarithmics", e)
                    null
                }
            }

            if (keys == null) {
                Log.w(LOG_TAG, "Événement ignoré : Clés Mediarithmics introuvables.", null)
                return
            }

            val timestamp = getTimestamp()
            // The signed text joins the request path, key id, timestamp and exact JSON body with
            // newlines. The body sent below must be that same JSON for the signature to match.
            val path = "/v1/datamarts/$datamartId/user_activities\n${keys.dmpKeyId}\n$timestamp\n$json"
            val signature = hmacSha256Base64(keys.dmpSecretKey, path)

            Log.d(LOG_TAG, "Sending Event: $json", null)

            val repository = session.repositoryCollection.mediarithmicsRepository
            val body = json.toRequestBody("application/json".toMediaType())

            runBlocking {
                repository.activities(keys.dmpKeyId, timestamp, signature, body)
            }

        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error sending event to network", e)
        }
    }

    /**
     * Polls the user info store and yields on each pass, so the surrounding withTimeout can cancel
     * the loop.
     */
    private suspend fun waitForUserId(accountId: String) {
        while (true) {
            val email = session.userInfoStore.value?.email
            if (!email.isNullOrBlank()) break
            yield()
        }
    }

    private suspend fun waitForUser() {
        while (true) {
            val email = session.userInfoStore.value?.email
            if (!email.isNullOrBlank()) break
            yield()
        }
    }

    /**
     * Always includes the user-agent identifier built from the compartment and ads id. SSO users
     * with a non-blank email also get account and email identifiers.
     */
    internal fun buildIdentifiers(): List<Any> {
        val auth = session.repositoryCollection.authRepository.currentUser()
        val userInfos = session.userInfoStore.value
        val identifiers = mutableListOf<Any>()
        configLazy.value
        val adsId = auth?.adsId
        val uaId = "dev:$compartimentId:$adsId"
        identifiers += UserAgentIdentifier(userAgentId = uaId)

        val accountId = userInfos?.email
        if (!accountId.isNullOrBlank() && auth?.authMethod == AuthMethod.SSO) {
            // The SHA-256 hex of the email serves as both the account user id and the email hash,
            // so the raw email is not placed in the identifiers.
            val hashedAccountId = accountId.sha256Hex()
            identifiers += UserAccountIdentifier(
                userId = hashedAccountId,
                compartmentId = accountType
            )
            identifiers += UserEmailIdentifier(emailHash = hashedAccountId)
        }

        return identifiers
    }
}
