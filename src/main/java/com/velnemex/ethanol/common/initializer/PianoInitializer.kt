/*
 * Sets up consent storage and analytics at startup, then hooks the analytics tracker into the app.
 * It builds an opt-in configuration and creates the process-wide ConsentManager singleton. It then
 * creates the PianoAnalyticsSdk singleton and hands it that manager, so the consent step must come
 * first. Next it widens the ESSENTIAL privacy mode's event and property lists. Last, it registers
 * a PianoAnalyticsTracker with the app container's action history.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context
import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.EntryPointAccessors
import analytics.piano.PianoAnalyticsTracker
import app.analytics2.EventConfig
import app.analytics2.PianoAnalyticsSdk
import app.analytics2.PianoConfiguration
import app.analytics2.PrivacyMode
import app.di.AppComponent
import app.entrypoint.AppContainerEntryPoint
import app.entrypoint.AppSettingsEntryPoint
import app.provider.DataProvider
import consent.ConsentAdapterFactory
import consent.ConsentManager
import consent.ConsentMode
import consent.CustomPurpose
import consent.Purpose
import media.session.ByteArrayPool
import prefs.PreferencesHolder

class PianoInitializer : DataProvider {
    /**
     * The class's simple name, used as the tag for the debug log written when create finishes.
     */
    private val logTag = PianoInitializer::class.simpleName

    /**
     * This provider contributes no items; all of its work happens in create.
     */
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        (EntryPointAccessors.fromApplication(context, AppSettingsEntryPoint::class.java) as AppComponent).appSettings

        val privacyMode = PrivacyMode.OPTIN
        // The configuration pairs a new EventConfig with opt-in privacy mode, and it is passed to
        // the SDK constructor below.
        val configuration = PianoConfiguration(EventConfig(), privacyMode, 30)

        // Double-checked creation of the shared consent storage
        val consentsLock = ConsentManager
        val appContext = context.applicationContext
        val consentsState = ByteArrayPool()
        // The unlocked check skips the lock once the manager exists. The second check inside the
        // lock stops two callers that race here from each building a manager.
        if (ConsentManager.instance == null) {
            synchronized(consentsLock) {
                if (ConsentManager.instance == null) {
                    val moshi = Moshi.Builder().add(ConsentAdapterFactory).build()
                    // Types.newParameterizedType builds the generic Map type at runtime, because
                    // Map::class.java alone carries no key or value types for Moshi to choose
                    // adapters from.
                    val purposesAdapter: JsonAdapter<Map<Purpose, CustomPurpose>> = moshi.adapter(
                        Types.newParameterizedType(Map::class.java, Purpose::class.java, CustomPurpose::class.java)
                    )
                    val productsAdapter: JsonAdapter<Map<CustomPurpose, ConsentMode>> = moshi.adapter(
                        Types.newParameterizedType(Map::class.java, CustomPurpose::class.java, ConsentMode::class.java)
                    )
                    val preferences = PreferencesHolder(appContext.applicationContext)
                    ConsentManager.instance = ConsentManager(consentsState, preferences, purposesAdapter, productsAdapter)
                }
            }
        }
        // The check runs again after the locked block, so a missing instance fails at once with
        // IllegalStateException.
        if (ConsentManager.instance == null) {
            throw IllegalStateException("Piano Consent Storage is not initialized! Make sure that you initialize it")
        }
        ConsentManager.instance as ConsentManager

        val analyticsContext = context.applicationContext
        val firstCallback = EventConfig.ALTERNATE
        val secondCallback = EventConfig.DEFAULT
        val analyticsLock = PianoAnalyticsSdk.lock
        // Unlike the check above, runCatching turns a missing manager into null, so the SDK
        // receives either the manager or null and this step never throws.
        val consents = runCatching {
            if (ConsentManager.instance == null) {
                throw IllegalStateException("Piano Consent Storage is not initialized! Make sure that you initialize it")
            }
            ConsentManager.instance as ConsentManager
        }.getOrNull()

        // Double-checked creation of the analytics instance
        if (PianoAnalyticsSdk.instance == null) {
            // This uses the SDK's own lock, separate from the consent lock, with the same two-step
            // check.
            synchronized(analyticsLock) {
                if (PianoAnalyticsSdk.instance == null) {
                    val instance = PianoAnalyticsSdk(
                        analyticsContext.applicationContext,
                        configuration,
                        consents,
                        firstCallback,
                        secondCallback,
                    )
                    // Only the call that actually builds the instance installs its crash handler
                    // as the process default. This replaces any handler set before, and it happens
                    // before the instance is published.
                    Thread.setDefaultUncaughtExceptionHandler(instance.crashHandler)
                    PianoAnalyticsSdk.instance = instance
                }
            }
        }
        if (PianoAnalyticsSdk.instance == null) {
            throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
        }
        // The instance is non-null here after the preceding check.
        val analytics = PianoAnalyticsSdk.instance!!
        // The session observer's timeout callback becomes an empty lambda, so a session timeout
        // triggers nothing from here.
        analytics.sessionObserver.localizedOnTimeout = { }

        val extendedMode = PrivacyMode.ESSENTIAL
        // The wildcard event name is added to the ESSENTIAL mode's allowed events.
        extendedMode.allowedEventNames.add("*")
        // Because of ?., these two steps add nothing when the property maps have no "*" entry.
        extendedMode.allowedProperties["*"]?.add("*")
        extendedMode.forbiddenProperties["*"]?.addAll(
            listOf(
                "device_id",
                "device_recognition",
                "user_email_hash",
                "registration_path",
                "has_an_account",
            )
        )
        // The tracker hears the app's pages and player events through the action history.
        val appContainer = (EntryPointAccessors.fromApplication(context, AppContainerEntryPoint::class.java) as AppComponent).appContainer()
        // The tracker gets the application context, not the passed context, along with the
        // container it listens to.
        appContainer.actionHistory.register(PianoAnalyticsTracker(context.applicationContext, appContainer))
        Log.d(logTag, "Piano analytics initialized")
    }
}
