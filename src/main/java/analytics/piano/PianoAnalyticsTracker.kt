/*
 * Sends Piano Analytics events from page, click and player callbacks, applying the Didomi consent
 * state. Page and click events go through sendEvent. It checks consent, drops null values, merges
 * device dimensions and schedules a TrackEvent on the SDK processor. Playback callbacks keep one
 * media session per content id through getOrCreateTracker and send properties built by
 * buildProperties. State is shared across calls: pageProperties set by onStateChanged feeds later
 * payloads, extraParams carries request, subtitle, language and error values into every media
 * event, and sessionActive set by onPlaybackStart gates end, close and buffering. The Didomi
 * vendor flag sets userConsentGiven, which decides whether identifying dimensions are sent.
 */
package analytics.piano

import app.startup.ConsentUpdater
import analytics.piano.events.Descriptor
import analytics.piano.events.EventType
import analytics.piano.events.EventValidator
import analytics.piano.events.TrackEvent
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.util.SparseLongArray
import app.analytics2.HandlerBase
import app.callbacks.EventSink
import app.analytics2.PianoAnalyticsSdk
import app.analytics2.StateTask
import app.di.AppContainer
import app.login2.AnalyticsTargets
import app.model2.ItemWithMap
import app.model2.MosaicPage
import app.model2.Page
import app.model2.PageItem
import app.model2.PlayerPage
import app.model2.PlayerSection
import app.model2.SearchPage
import app.model2.SettingsPage
import app.model2.UserInfos
import app.startup.ConsentListener
import callbacks.TrackerCallback
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import config.SdkConfig
import consent.ConsentManager
import consent.ConsentMode
import io.didomi.sdk.Didomi
import io.didomi.sdk.Regulation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import playback.ActionHandler
import java.security.MessageDigest
import java.util.Collections
import java.util.Date
import java.util.UUID

/**
 * Tracker d'analytics Piano.
 */
class PianoAnalyticsTracker(private val context: Context, private val sessionProvider: AppContainer) : ActionHandler, EventSink, ConsentUpdater {

    private val tag = PianoAnalyticsTracker::class.java.simpleName
    /**
     * Only sendEvent sets this flag, and nothing here resets it, so the recognition check runs
     * once per tracker instance.
     */
    private var consentChecked = false // Flag unique pour la vérification au premier envoi
    /**
     * Sent as device_recognition only when consent is given; set to false at the first send if
     * storage reports recognition disabled.
     */
    private var deviceRecognized = true // Par défaut reconnu

    /**
     * Any exception, or Didomi not yet ready, gives false, so consent is withheld by default. It
     * runs from the Didomi onReady and onError callbacks and again before every sendEvent.
     */
    override fun updateConsentFromDidomi() {
        val isConsentGiven =
            try {
                val didomi = Didomi.getInstance()
                // A false result here makes applyConsent switch the SDK to ESSENTIAL until Didomi
                // becomes ready.
                if (didomi.isReady) {
                    // On vérifie si le consentement pour le vendor Piano est obtenu
                    didomi.currentUserStatus.vendors["atinterne-cWQKHeJZ"]?.enabled == true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        // Always forwards the result, so the local flag and the SDK consent mode are refreshed
        // together.
        applyConsent(isConsentGiven)
    }

    /**
     * Only applyConsent writes this flag; buildDeviceProperties reads it to add or omit the
     * identifying keys.
     */
    private var userConsentGiven = false
    /**
     * onPlaybackStart sets this before its targeting check. onPlaybackEnd and onPlaybackClose
     * clear it even when no content id is found.
     */
    private var sessionActive = false // true entre le démarrage de la lecture et sa fin
    /**
     * Together with activeSessionKey, this allows one open media session at a time. Both are
     * changed under synchronized(this).
     */
    private var activeTracker: HandlerBase? = null
    private var activeSessionKey: String? = null
    /**
     * Written by onPlaybackDataChanged, emptied by onPlaybackRequested, and merged only by
     * buildProperties calls with useResume = true.
     */
    private var pendingProperties: Map<String, Any?> = emptyMap() // Stocke les paramètres reçus à l'affichage du player
    /**
     * Every buildProperties call merges this map after the avInsights map, so its keys override
     * those values. Only onPlaybackClose replaces it with an empty map; onPlaybackRequested
     * rebuilds it from its current content.
     */
    private var extraParams: MutableMap<String, Any?>? = mutableMapOf()
    // Snapshot des analytics de page, mis à jour par onPageDisplayed(pageOrItem)
    // Utilisé comme base dans buildEventPayload() et onPlaybackRequested()
    // pour propager les métadonnées de page vers les événements suivants.
    @Volatile private var pageProperties: Map<String, Any?> = emptyMap()
    /**
     * Used only for the recognition refresh in sendEvent, whose result is not awaited.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // ========== Device (évaluées une seule fois) ==========
    private val providerName = "OTT - SFR"
    /**
     * fournisseur_tv and environnement_tv are added to every payload whatever the consent state.
     */
    private val environnementName = "AndroidTV"

    /**
     * Read once at construction; appareil_model is derived from these two values.
     */
    private val deviceModel: String = Build.MODEL
    private val deviceManufacturer: String = Build.MANUFACTURER

    /**
     * Created on first access, which the init block forces.
     */
    private val configLazy: Lazy<SdkConfig> = lazy {
        SdkConfig()
    }

    /**
     * Both onReady and onError re-read consent, so an init failure still applies the default
     * false.
     */
    init {
        // Initialise la configuration SDK
        configLazy.value.settings

        // Initialiser l'écouteur Didomi pour la bannière et les changements de consentement
        try {
            val didomi = Didomi.getInstance()

            // Registers a ConsentListener built with this tracker, so Didomi consent changes can
            // reach updateConsentFromDidomi through ConsentUpdater.
            didomi.addEventListener(ConsentListener(1, this))
            // On veut s'assurer que Didomi est lu dès qu'il est prêt (et d'appliquer la valeur)
            didomi.onReady { updateConsentFromDidomi() }

            didomi.onError { updateConsentFromDidomi() }
        } catch (e: Exception) {
            // If Didomi cannot be reached here, no listener is registered and consent is read only
            // on the calls to updateConsentFromDidomi made by sendEvent.
            Log.e(tag, "Erreur Init Didomi dans PianoAnalytics", e)
        }
    }

    /**
     * Point unique d'envoi des événements (Page, Action, Search).
     */
    private fun sendEvent(event: PianoEvent) {
        // The first-send block only decides deviceRecognized and may start a background refresh;
        // it does not block the event.
        if (!consentChecked) {
            if (!sessionProvider.storage.recognitionDisabled) {
                deviceRecognized = true
                // On ne récupère le "recognized" que si le device n'est pas banni
                scope.launch {
                    try {
                        val userId = sessionProvider.userInfoStore.value as? UserInfos
                        if (userId?.email != null) {
                            sessionProvider.storage.refresh("user")
                        }
                    } catch (e: Exception) {
                        Logger2.debug(tag, "Erreur recognized (d) ${e.message}")
                    }
                }
            } else {
                deviceRecognized = false
            }
            consentChecked = true
        }

        // Refreshing consent here makes userConsentGiven current before buildDeviceProperties
        // decides which identifying keys to add.
        updateConsentFromDidomi()

        // Vérification du consentement Didomi pour la conformité RGPD
        try {
            val didomi = Didomi.getInstance()
            // When Didomi is not ready the check below is skipped and the event still goes out,
            // under ESSENTIAL mode set by the call above.
            if (didomi.isReady) {
                val userStatus = didomi.userStatus
                val mode = userStatus.regulation

                // En mode RGPD (mode != NONE), on bloque l'envoi tant que l'utilisateur
                // n'a ni donné ni refusé de consentement (enabled et disabled sont vides).
                if (mode != Regulation.NONE &&
                    userStatus.purposes.consent.enabled.isEmpty() &&
                    userStatus.purposes.consent.disabled.isEmpty()
                ) {
                    // The event is dropped, not queued; it is not sent again once the user
                    // decides.
                    return
                }
            }
        } catch (e: Exception) {
            Log.e(tag, "Erreur lors de la vérification Didomi UserStatus", e)
        }

        // Null values are removed here, and LinkedHashMap keeps the caller's key order for the
        // descriptors built below.
        val payloadMap = LinkedHashMap<String, Any?>()
        for ((k, v) in event.properties) {
            if (v != null) payloadMap[k] = v
        }

        // Injection de toutes les dimensions device : insensible à la casse (ex: IS_TABLET == is_tablet),
        // la clé existante du payload est conservée, la valeur device l'emporte
        val deviceProps = buildDeviceProperties()
        // The search is a linear case-insensitive scan. Example: payload key "Appareil_Model"
        // keeps its spelling but receives the device value.
        deviceProps.forEach { (k, v) ->
            val matchingKey = payloadMap.keys.find { it.equals(k, true) }
            if (matchingKey != null) {
                payloadMap[matchingKey] = v
            } else {
                payloadMap[k] = v
            }
        }

        // Conversion de la map 'props' vers des objets Descriptor typés attendus par Piano Analytics
        val descriptors = mutableListOf<Descriptor>()
        // A key whose value cannot be converted gives null from toProperty and is left out of the
        // event.
        for ((k, v) in payloadMap) {
            toProperty(v, k)?.let {
                descriptors.add(it)
            }
        }

        val properties = descriptors.toMutableList()
        val eventName = event.name

        try {
            // A missing SDK throws here and is caught below, so the event is lost rather than
            // buffered.
            val sdk = PianoAnalyticsSdk.instance
                ?: throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
            val dataProcessor = sdk.processor
            val propertySet = LinkedHashSet<Descriptor>()
            propertySet.addAll(properties)
            // The name check comes after all properties are converted, so a blank name still runs
            // the conversion work.
            if (eventName.isBlank()) {
                throw IllegalStateException("Event name should be filled")
            }
            val taskEvent = TrackEvent(eventName, Collections.unmodifiableSet(propertySet))
            // The set is wrapped as unmodifiable before the task is scheduled.
            dataProcessor.scheduleTask(taskEvent)
        } catch (e: IllegalStateException) {
            Log.e(tag, "Impossible d'envoyer l'événement: Piano Analytics n'est pas initialisé.", e)
        } catch (e: Exception) {
            Log.w(tag, "Error sending events ${e.message}", null)
        }
    }

    // Conversion d'une valeur vers un objet Descriptor typé attendu par Piano Analytics
    private fun toProperty(
        v: Any?,
        k: String,
    ): Descriptor? {
        // This call sits outside the try, so anything validate throws reaches the caller instead
        // of becoming a null result.
        EventValidator.validate(k)
        return try {
            // Order matters only for the Date branch. Example: a Date at 90_500 ms becomes 90
            // seconds, typed as EventType.DATE.
            when (v) {
                is String -> Descriptor(k, v)
                is Int -> Descriptor(k, v)
                is Long -> Descriptor(k, v)
                is Double -> Descriptor(k, v)
                is Boolean -> Descriptor(k, v)
                is Date -> Descriptor(k, v.time / 1000, EventType.DATE)

                is List<*> -> toPropertyArray(k, v)
                is Array<*> -> toPropertyArray(k, v.toList())
                else -> {
                    // A null value also reaches this branch. The !! throws, the catch logs it and
                    // returns null, so null values produce no descriptor.
                    Log.w(tag, "Valeur de type inattendu ('${v!!.javaClass.simpleName}') pour la clé '$k'. Conversion en String.", null)
                    Descriptor(k, v.toString())
                }
            }
        } catch (e: Exception) {
            Log.e(tag, "Erreur lors de la création de la propriété $k", e)
            null
        }
    }

    companion object {
        /**
         * The element type is taken from the first non-null entry. Example: [null, 3, "x", 5]
         * gives the Int array [3, 5], dropping the String and the null. [1.5, 2] gives [1.5],
         * because 2 is an Int.
         */
        fun toPropertyArray(
            k: String,
            list: List<Any?>,
        ): Descriptor {
            // An empty list still yields a descriptor, typed as an empty String array.
            if (list.isEmpty()) return Descriptor(k, emptyArray<String>())
            // Inférence du type à partir du premier élément avec une valeur non-null
            val firstNotNull = list.firstOrNull { it != null }

            return when (firstNotNull) {
                is Int -> {
                    // Filtrer pour n'avoir que des Ints
                    val arr = list.filterIsInstance<Int>().toTypedArray()
                    Descriptor(k, arr)
                }

                is Double -> {
                    val arr = list.filterIsInstance<Double>().toTypedArray()
                    Descriptor(k, arr)
                }

                is String -> {
                    // Here every non-null element is stringified, so ["a", 1, null] gives ["a",
                    // "1"].
                    val arr = list.mapNotNull { it?.toString() }.toTypedArray()
                    Descriptor(k, arr)
                }

                else -> {
                    // Si le premier élément non-null est de type inconnu (ou absent), fallback sur String
                    val arr = list.map { it.toString() }.toTypedArray()
                    Descriptor(k, arr)
                }
            }
        }
    }

    /**
     * Construit les propriétés device/session.
     */
    private fun buildDeviceProperties(): LinkedHashMap<String, Any?> {
        // Four keys are always present: fournisseur_tv, environnement_tv, appareil_model and
        // user_category. Four more are added only when userConsentGiven is true. Settings and auth
        // state are re-read on every call.
        val props = LinkedHashMap<String, Any?>()

        // device_id = UUID généré depuis ANDROID_ID (identifiant stable de l'appareil)
        val androidId =
            Settings.Secure
                .getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                .orEmpty()
        // nameUUIDFromBytes gives a deterministic name-based UUID, so the same ANDROID_ID always
        // maps to the same device_id. A null ANDROID_ID is hashed as an empty string.
        val deviceId = UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8)).toString()

        // user_email_hash = SHA-256 de l'e-mail de session (identifiant hashé, sans emails en clair)
        val sessionEmail = (sessionProvider.userInfoStore.value as UserInfos?)?.email

        // Spécifiques (toujours remplis)
        props["fournisseur_tv"] = providerName
        props["environnement_tv"] = environnementName

        // Conversion model_id -> nom marketing (fournisseur - model)
        val appareilModel =
            when (deviceModel) {
                "Connect TV de SFR" -> "SFR - ConnectTV"
                "BboxTV-4A" -> "Bouygues - Sonoma"
                "Freebox Player POP" -> "Free - freebox-player-pop"
                "Freebox Player Mini" -> "Free - free-mini4K"
                "Bouygtel4K" -> "Bouygues - Brooklyn"
                "BouygtelTV" -> "Bouygues - Miami"
                "BboxTV" -> "Bouygues - Vancouver"
                else -> "AndroidTV - $deviceManufacturer-$deviceModel"
            }
        // Unlisted models fall to the default branch. Example: manufacturer "Acme" and model "X1"
        // give "AndroidTV - Acme-X1".
        props["appareil_model"] = appareilModel
        props["user_category"] = if (isSsoConnected()) "Connecté" else "Non connecté"

        if (userConsentGiven) {
            props["user_email_hash"] =
                if (!isSsoConnected() || sessionEmail == null || sessionEmail.isBlank()) {
                    ""
                } else {
                    // Each byte is printed as two lowercase hex digits, so the SHA-256 digest
                    // yields a 64-character string.
                    val digest = MessageDigest.getInstance("SHA-256")
                    val hashBytes = digest.digest(sessionEmail.toByteArray(Charsets.UTF_8))
                    hashBytes.joinToString(separator = "", transform = { "%02x".format(it) })
                }
            props["device_recognition"] = deviceRecognized
            props["device_id"] = deviceId
            props["has_an_account"] = isSsoConnected()
        }

        return props
    }

    /**
     * Example: session "A" is active and a call comes with "B". Session A is closed at position 0
     * with properties that carry no content analytics, then B is created and stored. Calling again
     * with "B" returns the same tracker.
     */
    private fun getOrCreateTracker(sessionKey: String): HandlerBase =
        synchronized(this) {
            if (activeSessionKey != sessionKey || activeTracker == null) {
                // Ferme l'ancienne session
                activeTracker?.let { tracker ->
                    val props = buildProperties(null, false)
                    // buildProperties runs while holding the lock and reads extraParams, so the
                    // closing event carries the current extra values.
                    tracker.closeSession(0, *props)
                }

                val sdk = PianoAnalyticsSdk.instance
                    ?: throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
                val tracker = sdk.processor.createMediaSession(sessionKey)
                activeTracker = tracker
                activeSessionKey = sessionKey
            }
            // The non-null assertion holds because the branch above always assigns a tracker when
            // the key differs or the tracker is null.
            activeTracker!!
        }

    /**
     * Point de centralisation des propriétés standard à injecter.
     */
    private fun buildProperties(
        analytics: Map<String, Any?>?,
        useResume: Boolean,
    ): Array<Descriptor> {
        // Later sources win: analytics, then extraParams, then pendingProperties when useResume is
        // true, then device properties. Example: av_language "EN" in analytics and "DE" in
        // extraParams gives "DE".
        val props = mutableMapOf<String, Any?>()

        analytics?.forEach { (k, v) ->
            props[k] = v
        }

        extraParams?.forEach { (k, v) ->
            props[k] = v
        }

        if (useResume) {
            pendingProperties?.let { src ->
                props.putAll(src)
            }
        }

        props.putAll(buildDeviceProperties())

        // "FR" is used only when no source set av_language, or when it was set to null.
        if (props["av_language"] == null) props["av_language"] = "FR"

        // Null values fail in toProperty and are dropped, so a key such as av_player_error set to
        // null is left out.
        return props.mapNotNull { (k, v) ->
            toProperty(v, k)
        }.toTypedArray()
    }

    /**
     * Vérifie si l'utilisateur est connecté via le compte SSO.
     */
    private fun isSsoConnected(): Boolean {
        // The user is fetched twice; only a non-null user whose authMethod is SSO counts as
        // connected.
        if (sessionProvider.repositoryCollection.authRepository.currentUser() != null) {
            val connectedUser = sessionProvider.repositoryCollection.authRepository.currentUser()
            val isConnected = connectedUser?.authMethod == AuthMethod.SSO
            return isConnected
        } else {
            return false
        }
    }

    /**
     * Page values go first and the config map overrides them on shared keys. Nulls from either
     * source are skipped, so a null in config does not erase a page value.
     */
    private fun buildEventPayload(config: Map<String, Any?>): Map<String, Any> =
        buildMap {
            pageProperties.forEach { (k, v) -> if (v != null) put(k, v) }

            config.forEach { (k, v) ->
                if (v != null) put(k, v)
            }
        }

    //region ===== Gestion du consentement =====

    /**
     * Met à jour le mode de consentement du SDK Piano.
     * Met immédiatement à jour la variable d'environnement pour la préparation des données.
     */
    fun applyConsent(consent: Boolean) {
        // The local flag is set before the SDK lookup, so device properties follow the new choice
        // even when the SDK is missing.
        try {
            userConsentGiven = consent
            if (consent) {
                val sdk = PianoAnalyticsSdk.instance
                    ?: throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
                // When the processor exposes no consent manager, the mode is left unchanged.
                val consentManager = sdk.processor.consentManager as ConsentManager?
                consentManager?.setConsentMode(ConsentMode.OPT_IN)
            } else {
                val sdk = PianoAnalyticsSdk.instance
                    ?: throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
                val consentManager = sdk.processor.consentManager as ConsentManager?
                consentManager?.setConsentMode(ConsentMode.ESSENTIAL)
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught; the SDK consent mode is not re-applied later
            // unless this method is called again.
            Log.w(
                tag,
                "Piano Analytics n'est pas encore initialisé pour recevoir le consentement.",
                e,
            )
        }
    }
    // endregion ===== Gestion du consentement =====

    // region ===== Callbacks =====

    override fun onInit() {
        Logger2.debug(tag, "onStartupFinished called ")
    }

    override fun onPlaybackDataChanged(
        playbackInfo: Any,
        params: Any?,
    ) {
        // Returns early unless AnalyticsTargets.isTargeted accepts params for "piano".
        if (!AnalyticsTargets.isTargeted(params, "piano")) {
            return
        }
        val avInsights = (playbackInfo as? PlayerSection)?.videoInfo?.avInsights
        // Only String keys with non-null values are copied from params.
        val analytics = LinkedHashMap<String, Any>()
        (params as Map<*, *>).forEach { (key, value) ->
            if (key is String && value != null) analytics[key] = value
        }
        // Stocker dans pendingProperties
        pendingProperties = analytics
        // pendingProperties is already replaced at this point, even when playbackInfo is not a
        // PlayerSection and the method returns here.
        val contentId = (playbackInfo as? PlayerSection)?.id ?: return
        val tracker = getOrCreateTracker(contentId)
        // useResume = true : inclut pendingProperties
        val props = buildProperties(analytics = avInsights, useResume = true)
        // av.display is sent with useResume = true, so it carries the values just stored in
        // pendingProperties.
        tracker.processor.scheduleTask(tracker.buildEvent("av.display", false, *props))
    }

    override fun onPlaybackInfoUpdated(
        playbackInfo: Any,
        language: String?,
    ) {
        // Targeting here is checked against the language argument rather than a params map.
        if (!AnalyticsTargets.isTargeted(language, "piano")) {
            return
        }
        val avInsights = (playbackInfo as? PlayerSection)?.videoInfo?.avInsights
        val trackId = (playbackInfo as? PlayerSection)?.id
        if (trackId != null) {
            val tracker = getOrCreateTracker(trackId)
            val dataSession = tracker.processor
            // extraParams is updated before the properties are built, so this event and all later
            // media events carry, or no longer carry, av_subtitles.
            if (language != null) {
                extraParams?.put("av_subtitles", language)
                val props = buildProperties(analytics = avInsights, useResume = false)
                dataSession.scheduleTask(tracker.buildEvent("av.subtitle.on", false, *props))
            } else {
                // Sous-titres désactivés : on retire av_subtitles
                extraParams?.remove("av_subtitles")
                val props = buildProperties(analytics = avInsights, useResume = false)
                dataSession.scheduleTask(tracker.buildEvent("av.subtitle.off", false, *props))
            }
        }
    }

    /**
     * The fixed labels override any same-named keys from pageProperties before the click.action
     * event passes through sendEvent.
     */
    override fun onDestroy() {
        val propertiesMap =
            buildEventPayload(
                mapOf(
                    "click" to "KO-connexion",
                    "click_chapter1" to "inscription",
                    "click_chapter2" to "CTA",
                ),
            )
        sendEvent(PianoEvent("click.action", propertiesMap))
    }

    override fun onUrlLoaded(
        url: String,
        isFullscreen: Boolean,
        positionSeconds: Int,
    ) {
    }

    override fun onTagChanged(url: String?) {
    }

    override fun onResume(
        playbackInfo: Any,
        duration: Long,
        params: Map<Any?, Any?>?,
    ) {
        // duration.toInt() keeps only the low 32 bits of the Long; the same conversion is used for
        // pause, start, end and close.
        if (AnalyticsTargets.isTargeted(params, "piano")) {
            val avInsights = (playbackInfo as? PlayerSection)?.videoInfo?.avInsights
            val contentId = (playbackInfo as? PlayerSection)?.id ?: return
            val tracker = getOrCreateTracker(contentId)
            val props = buildProperties(analytics = avInsights, useResume = false)
            tracker.processEvent("av.resume", props, StateTask(tracker, duration.toInt(), 1))
        }
    }

    override fun onRelease() {
    }

    override fun onPlaybackSelected(playbackInfo: Any) {
    }

    override fun onPlaybackEnd(
        playbackInfo: Any,
        duration: Long,
        params: Map<Any?, Any?>?,
    ) {
        // Without an active session nothing is closed, and the targeting check is skipped.
        if (!sessionActive) return
        if (!AnalyticsTargets.isTargeted(params, "piano")) {
            return
        }
        val avInsights = (playbackInfo as? PlayerSection)?.videoInfo?.avInsights
        val contentId = (playbackInfo as? PlayerSection)?.id
        if (contentId != null) {
            // If another content id is active, getOrCreateTracker first closes that session at
            // position 0, then this call closes the new one.
            val tracker = getOrCreateTracker(contentId)
            val props = buildProperties(analytics = avInsights, useResume = false)
            tracker.closeSession(duration.toInt(), *props)
            synchronized(this) {
                activeTracker = null
                activeSessionKey = null
            }
        }
        // Cleared even when contentId is null, so buffering and close are then ignored until the
        // next onPlaybackStart.
        synchronized(this) {
            sessionActive = false
        }
    }

    override fun onPlaybackError(
        playbackInfo: Any,
        params: String?,
        extra: Map<Any?, Any?>?,
    ) {
        // The av.error event carries only av_player_error, with no device or page dimensions.
        if (AnalyticsTargets.isTargeted(extra, "piano")) {
            val contentId = (playbackInfo as? PlayerSection)?.id ?: return
            val tracker = getOrCreateTracker(contentId)
            EventValidator.validate("av_player_error")
            tracker.processor.scheduleTask(
                tracker.buildEvent("av.error", false, Descriptor("av_player_error", params)),
            )
            // Propage dans extraParams pour que les events suivants portent l'info erreur
            extraParams?.put("av_player_error", params)
            // These error keys stay in extraParams through onPlaybackRequested, which copies them,
            // until onPlaybackClose replaces the map.
            extraParams?.put("av_session_error", "true")
        }
    }

    override fun onPlaybackClose(
        duration: Long,
        fromPlayer: Any?,
    ) {
        // Targeting here is checked with a null argument, not with the player data.
        if (!sessionActive || !AnalyticsTargets.isTargeted(null, "piano")) return
        val avInsights = (fromPlayer as? PlayerSection)?.videoInfo?.avInsights
        val contentId = (fromPlayer as? PlayerSection)?.id
        if (contentId != null) {
            val tracker = getOrCreateTracker(contentId)
            val props = buildProperties(analytics = avInsights, useResume = false)
            // av.close is scheduled before closeSession. The properties are built twice, so both
            // calls reflect the same state.
            tracker.processor.scheduleTask(tracker.buildEvent("av.close", false, *props))
            val propsEndTracker = buildProperties(analytics = avInsights, useResume = false)
            tracker.closeSession(duration.toInt(), *propsEndTracker)
            synchronized(this) {
                activeTracker = null
                activeSessionKey = null
                // Réinitialise les extraParams (et leurs clés erreur)
                extraParams = mutableMapOf()
            }
        }
        synchronized(this) {
            sessionActive = false
        }
    }

    /**
     * Démarre la session média : configuration du heartbeat puis envoi de av.start.
     */
    override fun onPlaybackStart(
        playbackInfo: Any,
        duration: Long,
        params: Map<Any?, Any?>?,
    ) {
        // Set even when the targeting check below returns early, which lets later end and close
        // calls through their first guard.
        sessionActive = true
        if (!AnalyticsTargets.isTargeted(params, "piano")) {
            return
        }
        val avInsights = (playbackInfo as? PlayerSection)?.videoInfo?.avInsights
        val contentId = (playbackInfo as? PlayerSection)?.id ?: return
        val tracker = getOrCreateTracker(contentId)
        // Two tiers are defined: key 0 with 10 and key 1 with 60. The empty check below cannot
        // fire with these constants.
        val recordedHeartbeats = SparseLongArray().apply {
            put(0, 10L)
            put(1, 60L)
        }
        if (recordedHeartbeats.size() <= 0) {
            throw IllegalArgumentException("Can't set empty heartbeat values")
        }
        tracker.autoHeartbeat = true
        val heartbeatDurations = tracker.heartbeatDelays
        heartbeatDurations.clear()
        // Durée minimale de 5 secondes par palier
        for (index in 0 until recordedHeartbeats.size()) {
            val value = recordedHeartbeats.valueAt(index)
            // Each value is floored at 5. Example: a tier of 3 would become 5, while 10 and 60 are
            // kept as they are.
            heartbeatDurations.put(recordedHeartbeats.keyAt(index), if (value >= 5L) value else 5L)
        }
        // Guarantees a tier for key 0 even if the recorded values had none.
        if (heartbeatDurations.indexOfKey(0) < 0) {
            heartbeatDurations.put(0, 5L)
        }
        val propsHb = buildProperties(analytics = avInsights, useResume = false)
        // A copy is stored, so the av.start array built next is a separate instance.
        tracker.heartbeatProperties = propsHb.copyOf() // Propriétés envoyées avec chaque heartbeat
        val propsStart = buildProperties(analytics = avInsights, useResume = false)
        tracker.processEvent("av.start", propsStart, StateTask(tracker, duration.toInt(), 2))
    }

    override fun onPause(
        playbackInfo: Any,
        duration: Long,
        params: Map<Any?, Any?>?,
    ) {
        if (AnalyticsTargets.isTargeted(params, "piano")) {
            val avInsights = (playbackInfo as? PlayerSection)?.videoInfo?.avInsights
            val contentId = (playbackInfo as? PlayerSection)?.id ?: return
            val tracker = getOrCreateTracker(contentId)
            val props = buildProperties(analytics = avInsights, useResume = false)
            tracker.processEvent("av.pause", props, StateTask(tracker, duration.toInt(), 0))
        }
    }

    override fun onExtrasUpdated(params: Map<Any?, Any?>?) {
        Logger2.debug(tag, "onButtonClicked called ")
    }

    override fun onSeek(params: Any?) {
        // The params are sent as they are, without the pageProperties merge done by
        // buildEventPayload; only sendEvent's null filtering applies.
        val properties = params as Map<String, Any?>
        sendEvent(PianoEvent("internal_search_result.display", properties))
    }

    override fun onPlaybackRequested(
        playbackInfo: Any,
        analytics: Any?,
    ) {
        // Reconstruire extraParams à partir des valeurs courantes
        val base = mutableMapOf<String, Any?>()

        // Precedence, lowest to highest: the existing extraParams, the analytics argument, the
        // content's videoInfo analytics, then pageProperties. Example: content_type "film" in the
        // analytics argument and "home" in pageProperties gives "home".
        extraParams?.let { base.putAll(it) }

        // Reset propre
        pendingProperties = emptyMap()

        (analytics as Map<*, *>).forEach { (key, value) ->
            if (key is String && value != null) {
                base[key] = value
                Logger2.verbose(tag, "onPlaybackRequested extra param: $key -> $value")
            }
        }

        // Ajout des analytics du contenu
        (playbackInfo as? PlayerSection)?.videoInfo?.analytics?.forEach { (k, v) ->
            if (v != null) base[k] = v
        }

        // Les propriétés de page écrasent les précédentes
        pageProperties.forEach { (k, v) ->
            if (v != null) base[k] = v
        }

        // The map is replaced, not modified, so references held before this call keep the old
        // values.
        extraParams = base
    }

    override fun onMediaChanged(
        playbackInfo: Any,
        languageCode: String?,
    ) {
        Logger2.debug(tag, "onLanguageChanged called $languageCode  ")
        // A null code leaves any earlier av_language in place; buildProperties falls back to "FR"
        // only when none was ever set.
        languageCode?.let { extraParams?.put("av_language", it) }
    }

    override fun onItemClicked(item: Any) {
        val properties =
            when {
                // Item analytics override pageProperties on shared keys, so the item's own click
                // value is the one sent.
                item is PageItem && item.analytics.containsKey("click") -> buildEventPayload(item.analytics)

                item is ItemWithMap && (item.analytics as Map<String, Any?>).containsKey("click") ->
                    buildEventPayload(item.analytics as Map<String, Any?>)

                else -> {
                    Log.w(tag, "onItemClicked(item: $item) -> No 'click' value found in item", null)
                    // Returns from onItemClicked itself, so no click.navigation event is sent.
                    return
                }
            }
        sendEvent(PianoEvent("click.navigation", properties))
    }

    override fun onReset() {
        val properties =
            buildEventPayload(
                mapOf(
                    "click" to "OK-connexion",
                    "click_chapter1" to "inscription",
                    "click_chapter2" to "CTA",
                ),
            )
        // The same labels as onDestroy except the click value.
        sendEvent(PianoEvent("click.action", properties))
    }

    override fun onOptionsChanged(params: Map<Any?, Any?>?) {
        // The params go through the buildEventPayload merge, so page values fill in any keys the
        // params do not set.
        val properties = buildEventPayload(params as Map<String, Any?>)
        sendEvent(PianoEvent("internal_search_result.click", properties))
    }

    override fun onPlaybackPrepared(playbackInfo: Any) {
    }

    override fun onStatusChanged(
        position: Int,
        totalDuration: String?,
    ) {
    }

    override fun onBuffering(
        playbackInfo: Any,
        params: Map<Any?, Any?>?,
    ) {
        // Ignored before onPlaybackStart or after end or close, and when targeting fails.
        if (!sessionActive) return
        if (!AnalyticsTargets.isTargeted(params, "piano")) {
            return
        }
        val avInsights = (playbackInfo as? PlayerSection)?.videoInfo?.avInsights
        val contentId = (playbackInfo as? PlayerSection)?.id
        if (contentId != null) {
            val tracker = getOrCreateTracker(contentId)
            val props = buildProperties(analytics = avInsights, useResume = false)
            // This event uses a TrackerCallback where the other player states use a StateTask.
            tracker.processEvent("av.buffer.heartbeat", props, TrackerCallback(false, tracker, 3))
        }
    }

    override fun onDataReceived(parent: Any?) {
        if (!AnalyticsTargets.isTargeted(parent, "piano")) {
            return
        }
        // Blank content ids are rejected here, so no tracker is created for them.
        val contentId = (parent as? PlayerSection)?.id?.takeIf { it.isNotBlank() } ?: return
        val avInsights = (parent as? PlayerSection)?.videoInfo?.avInsights
        val tracker = getOrCreateTracker(contentId)
        val props = buildProperties(analytics = avInsights, useResume = false)
        // The av.quality event carries the same merged properties as the other media events.
        tracker.processor.scheduleTask(tracker.buildEvent("av.quality", false, *props))
    }

    override fun onStateChanged(pageOrItem: Any?) {
        // Enregistre + envoie une page.
        // Gère Page, SettingsPage, MosaicPage, PlayerPage, SearchPage et une Map directe.
        //
        // On mémorise les properties de page dans `pageProperties` pour qu'elles soient
        // propagées dans les events de lecture/interaction suivants.
        val properties: Map<String, Any?>? =
            when (pageOrItem) {
                is Page -> pageOrItem.analytics
                is SettingsPage -> pageOrItem.analytics as Map<String, Any?>
                is MosaicPage -> pageOrItem.analytics
                is PlayerPage -> pageOrItem.analytics as Map<String, Any?>
                is SearchPage -> pageOrItem.analytics as Map<String, Any?>
                is Map<*, *> -> {
                    // The cast does not check the keys; sendEvent later handles the map as
                    // String-keyed properties.
                    val map = pageOrItem as Map<String, Any?>
                    map
                }

                else -> {
                    // An unrecognized object leaves the previous pageProperties in place and sends
                    // nothing.
                    null
                }
            }
        if (properties != null) {
            // The whole map is replaced, not merged, and it is stored even when sendEvent then
            // drops the event at the consent check.
            pageProperties = properties
            sendEvent(PianoEvent("page.display", properties))
        }
    }
    //endregion ===== Callbacks =====
}
