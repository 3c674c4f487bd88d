/*
 * Sends Imagino analytics events for page views, playback starts and resets, and only when Didomi
 * consent for the Imagino vendor is granted. onStateChanged keeps the latest page object in
 * playbackInfo. onPlaybackStart and onReset later read that page's host and site_id through asMap,
 * so their events depend on a page having been shown first. Each event that passes the consent
 * check goes to a SendEventJob, launched on an IO scope, which builds and posts the request away
 * from the calling thread.
 */
package analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.di.AppContainer
import app.model2.MosaicPage
import app.model2.Page
import app.model2.PlayerPage
import app.model2.PlayerSection
import app.model2.SearchPage
import app.model2.SettingsPage
import formatting.DateFormatThreadLocal
import io.didomi.sdk.Didomi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.login2.AnalyticsTargets
import utils.appVersionName
import utils.hashValue
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import playback.PlaybackListenerAdapter

internal class ImaginoTracker(
    val context: Context,
    val repository: AppContainer
) : PlaybackListenerAdapter() {

    /**
     * SupervisorJob keeps one failed send from cancelling later launches, and any uncaught error
     * reaches the kind 0 handler, which logs it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + AnalyticsExceptionHandler(CoroutineExceptionHandler, 0))
    /**
     * Evaluated once at construction; when the provider yields null, a random UUID is used, so the
     * id then differs for every tracker instance.
     */
    val visitorId: String = lazy(TrackerValueProvider(this, 0)).value as String? ?: UUID.randomUUID().toString()

    /**
     * Written only by onStateChanged and read by onPlaybackStart and onReset; it stays null until
     * a page is shown, and asMap then returns an empty map.
     */
    private var playbackInfo: Any? = null

    private fun trackEvent(
        visitorType: ImaginoEventType,
        service: String,
        title: String,
        properties: Map<String, Any?>,
        connected: Boolean
    ) {
        try {
            val didomiInstance = Didomi.Companion.getInstance()
            // While the consent SDK is not ready, events are dropped without any log.
            if (!didomiInstance.isReady()) return

            val currentUserStatus = didomiInstance.getCurrentUserStatus()
            val status = currentUserStatus.vendors["imagino-K7dDpXrp"]
            // A vendor missing from the user status counts as refused.
            if (status == null || !status.enabled) return
        } catch (e: Exception) {
            Log.e("ImaginoAnalyticsModule", "Erreur lors de la vérification du consentement Imagino", e)
            return
        }

        // SendEventJob catches its own failures, so send errors never reach the caller.
        scope.launch { SendEventJob(this@ImaginoTracker, connected, visitorType, service, properties, title).run() }
    }

    override fun onPlaybackStart(playbackInfo: Any, position: Long, tags: Map<Any?, Any?>?) {
        // Only playback whose tags target imagino is reported, and items that are not a
        // PlayerSection or have no title are skipped as well.
        if (!AnalyticsTargets.isTargeted(tags, "imagino")) return

        val service = playbackInfo as? PlayerSection
        if (service == null) return

        val contentName = service.title
        if (contentName != null) {
            // this.playbackInfo is the last item from onStateChanged (page displayed), not the parameter, which
            // shadows it.
            val title = asMap(this.playbackInfo)["host"]?.toString() ?: ""
            trackEvent(ImaginoEventType.AUDIOVIDEO, contentName, title, emptyMap(), true)
        }
    }

    override fun onReset() {
        val authUserId = repository.userInfoStore.value?.email
        // A missing or blank email is sent as the literal string "null", and so is a hash that
        // comes back null.
        val userId = if (authUserId != null && !authUserId.isBlank()) hashValue(authUserId) ?: "null" else "null"

        val metadata = asMap(playbackInfo)
        val host = metadata["host"]?.toString() ?: ""
        val site_id = metadata["site_id"]
        val properties = site_id?.let {
            LinkedHashMap<String, Any>().apply {
                put("site_id", it)
            }
        } ?: LinkedHashMap<String, Any>()

        // With connected set to false, SendEventJob sends no login status for this event.
        trackEvent(ImaginoEventType.LOGIN, userId, host, properties, false)
    }

    override fun onStateChanged(item: Any?) {
        // Stored first so that later playback and reset events read this page's host and site_id.
        playbackInfo = item

        val metadata = asMap(item).toMutableMap()

        val title = metadata["host"]?.toString() ?: ""
        val url = metadata["url"]?.toString() ?: ""
        // host and url become the event's title and service, so they are removed from the
        // properties that are sent.
        metadata.remove("host")
        metadata.remove("url")

        val srcPair = Pair("src", url)

        val appId: Long? = try {
            val pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            // getLongVersionCode exists only from API 28, so older devices use the int
            // versionCode; a missing package sends app_id as null.
            if (Build.VERSION.SDK_INT >= 28) pInfo.getLongVersionCode() else pInfo.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        val appIdPair = Pair("app_id", appId)
        val versionApp = Pair("app_version", "version-app-${appVersionName(context)}")
        val tvEnvironmentPair = Pair("environnement_tv", "AndroidTV")
        val tvProviderPair = Pair("fournisseur_tv", "OTT - TV")
        val format: DateFormat? = dateFormat.get() as SimpleDateFormat?
        val nowPair = Pair("date", format?.format(Date()) ?: "")

        // Adding a Pair replaces any existing key, so a page value for "src" or "date" is
        // overwritten. For example, {host: "h", url: "/a", site_id: 3} gives service "/a", title
        // "h", and properties site_id, src "/a", app_id, app_version, environnement_tv,
        // fournisseur_tv and date.
        val value = metadata + srcPair + appIdPair + versionApp + tvEnvironmentPair + tvProviderPair + nowPair

        trackEvent(ImaginoEventType.PAGEVIEW, url, title, value, true)
    }

    companion object {
        val dateFormat = DateFormatThreadLocal(4)

        /** Extrait les paramètres de suivi de l'objet donné, ou une map vide. */
        @Suppress("UNCHECKED_CAST")
        fun asMap(data: Any?): Map<String, Any?> {
            val emptyMap = emptyMap<String, Any?>()
            // A Map is returned as it is, without checking that its keys are strings; each page
            // type yields its integrations' imagino map.
            if (data is Map<*, *>) {
                return data as Map<String, Any?>
            }
            val map: Map<String, Any?>?
            when (data) {
                is Page -> {
                    // Missing integrations or imagino data, or any other type, gives an empty map.
                    map = data.integrations?.imagino
                    return if (map != null) map else emptyMap
                }
                is SearchPage -> {
                    map = data.integrations?.imagino
                    return if (map != null) map else emptyMap
                }
                is PlayerPage -> {
                    map = data.integrations?.imagino
                    return if (map != null) map else emptyMap
                }
                is MosaicPage -> {
                    map = data.integrations?.imagino
                    return if (map != null) map else emptyMap
                }
                is SettingsPage -> {
                    map = data.integrations?.imagino
                    return if (map != null) map else emptyMap
                }
                else -> return emptyMap
            }
        }
    }
}
