package com.velnemex.ethanol.tv.ui

import android.content.ComponentCallbacks2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import app.nav.HostController
import startup.StartupViewModel
import app.account.AccountViewModel
import app.account.DeeplinkViewModel
import app.account.GlobalViewModel
import app.account.PreviewViewModel
import app.account.ToastViewModel
import app.account.ViewModelBundle
import app.di.AppContainer
import app.login2.ElementSet
import app.startup.ConsentListener
import app.startup.DeepLinkResolver
import app.startup.ImageLoaderProvider
import app.startup.InjectableActivity
import app.startup.LifecycleStarter
import app.startup.MainActivityCallback
import app.startup.MainActivityFactory
import app.util5.uriToRoute
import coil.Coil
import com.velnemex.ethanol.tv.R
import io.didomi.sdk.Didomi
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2

class MainActivity : InjectableActivity() {
    companion object {
        /** The navigation host's start destination: an empty page, left for home at once. */
        const val START_ROUTE = "saferoute"

        @JvmStatic
        fun handleDidomiConsent(activity: MainActivity, didomi: Didomi) {
            val tag = activity.TAG
            try {
                if (!didomi.shouldUserStatusBeCollected()) {
                    Logger2.log(tag, "Didomi consent is NOT required. Setting flags manually.")
                    activity.screensaverViewModel.setHidden(false)
                    activity.screensaverViewModel.showBanner()
                } else {
                    Logger2.log(tag, "Didomi consent IS required. Waiting for notice listener...")
                }
            } catch (e: Exception) {
                Log.e(tag, "Error evaluating Didomi consent", e)
                activity.screensaverViewModel.setHidden(false)
                activity.screensaverViewModel.showBanner()
            }
        }

        /**
         * Throws NoSuchElementException when no menu entry is active. The active entry of the
         * config's menu is the home route.
         */
        @JvmStatic
        fun findSelectedLanguageCode(activity: MainActivity): String =
            activity.appContainer.config.menu.first { it.active }.endpoint.uriToRoute().path
    }

    val TAG = MainActivity::class.java.simpleName

    @Inject
    lateinit var appContainer: AppContainer
    val mainViewModel: AccountViewModel by viewModels()
    val screensaverViewModel: GlobalViewModel by viewModels()
    val playbackViewModel: ToastViewModel by viewModels()
    val navigationViewModel: PreviewViewModel by viewModels()
    val startupViewModel: DeeplinkViewModel by viewModels()
    val startupStateViewModel: StartupViewModel by viewModels()

    /** Set while a screen handles back itself (the main content's back handler is then left out). */
    val isBackHandlerDisabled = mutableStateOf(false)

    /** Whether the exit prompt is shown. */
    val exitPromptState = mutableStateOf(false)

    @Inject
    lateinit var settingsStore: ElementSet

    /** The activity's view models, as the consent listener reads them. */
    val viewModelBundle by lazy { MainActivityFactory(0, this)() as ViewModelBundle }

    lateinit var navController: HostController

    /**
     * Evaluated once per activity, so later subscription or mode changes are not picked up.
     */
    val expandToFullscreen by lazy {
        appContainer.config.settings.isIPTVMode || !appContainer.account.hasSubscription()
    }

    /**
     * The same instance must be removed in onDestroy, so it is kept in a field.
     */
    private val consentListener = ConsentListener(0, this)

    /**
     * Lazy, so the add in onCreate and the remove in onDestroy use the same value.
     */
    val isConsentBypassed: Boolean by lazy {
        appContainer.config.settings.isIPTVMode
    }

    /**
     * Evaluated on first read only and not refreshed afterwards.
     */
    val hasSubscription by lazy {
        appContainer.account.hasSubscription()
    }

    /**
     * The key that reaches a visible screensaver is consumed and never reaches the UI below. On
     * any exception the event is reported unhandled and super is skipped.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val tag = TAG
        try {
            // 1. Check if the screensaver is visible BEFORE we do anything
            val isScreensaverWasVisibleBefore = screensaverViewModel.isReady()

            // 2. Notify the ViewModel of the key press
            screensaverViewModel.loadScreensaver(null)

            // 3. Decide whether to consume or propagate based on the PREVIOUS state
            return if (isScreensaverWasVisibleBefore) {
                Log.d(tag, "Screensaver was visible. Consuming key event: ${event.keyCode}", null)
                true
            } else {
                Log.d(tag, "Screensaver not visible. Propagating key event: ${event.keyCode}", null)
                super.dispatchKeyEvent(event)
            }
        } catch (ex: Exception) {
            Log.w(tag, "dispatchKeyEvent exception", ex)
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startInLanguage = Uri.parse(getString(R.string.app_fallback_language))

        // Force Coil to use the app's image loader
        Coil.setImageLoader(ImageLoaderProvider(this))

        // Take the deeplink from the launch intent only once
        var startWithDeeplink: Uri? = null
        val launchIntent: Intent? = intent
        // Deeplink data is taken only from an intent that resolves to an activity.
        if (launchIntent != null && launchIntent.resolveActivity(packageManager) != null) {
            val data = launchIntent.data
            if (data != null) {
                startWithDeeplink = data
                // Swapping in an empty intent means later reads of intent in this instance see no
                // deeplink.
                intent = Intent()
            }
        }

        // Setup Didomi for tracking consent
        if (!isConsentBypassed) {
            Didomi.getInstance().addEventListener(consentListener)
        }

        // Parsed on first read from MainContent, not when onCreate runs.
        val backgroundUri by lazy {
            Uri.parse(appContainer.config.settings.backgroundImage)
        }

        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { LifecycleStarter(this@MainActivity).run() }

        screensaverViewModel.liveData.observe(this) { screen ->
            Log.d(TAG, "onCreate, screen: $screen", null)
            MainActivityCallback(0, this)(screen)
        }

        setContent {
            MainContent(this, backgroundUri, startWithDeeplink, startInLanguage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the consent listener when its destroyed
        if (!isConsentBypassed) {
            Didomi.getInstance().removeEventListener(consentListener)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        clearCoilMemoryCache()
    }

    /**
     * Deeplinks arriving before navController is set are dropped. The launch deeplink goes through
     * onCreate instead.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Handle the deeplink in the ViewModel's scope once navigation is set up
        if (::navController.isInitialized) {
            intent.data?.let { uri ->
                startupViewModel.viewModelScope.launch { DeepLinkResolver(this@MainActivity, uri).resolve() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Same call as a key press, so each resume refreshes the screensaver state.
        screensaverViewModel.loadScreensaver(null)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.d(TAG, "onTrimMemory, level: $level", null)

        // Only clear the cache when the UI is hidden or the app is in the background
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN ||
            level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
        ) {
            // Reached only for exactly 20 or 40. Levels such as 60 or 80 are logged but keep the
            // cache.
            val reason = "Safe memory trim event ($level). Clearing Coil cache"

            Log.w(TAG, reason, null)
            clearCoilMemoryCache()
        }
    }

    /**
     * A null memory cache is skipped, and failures are logged rather than thrown.
     */
    fun clearCoilMemoryCache() {
        try {
            Coil.imageLoader(applicationContext).memoryCache?.clear()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear Coil memory cache: ", e)
        }
    }
}
