/*
 * Hosts the player's web UI in a WebView and forwards playback events to it as JavaScript calls.
 * At construction it builds two handler maps: per-source handlers, which loadSource attaches to
 * the current player, and shared handlers, which stay subscribed to the dispatcher until release.
 * loadSource swaps the player, rebuilds the JavaScript bridge exposed as "Android" and reloads the
 * UI page with the asset URLs as query parameters. Events enter through sendEvent, which fires
 * them at once or queues them. fireEvent turns each event into a script and runs it on the main
 * thread, and release destroys the WebView and leaves it null.
 */
package app.player4

import app.playback.events.CastWaitingForDevice as A_2
import app.playback.events.Error as H_2
import app.playback.events.ErrorEvent as N0_2
import app.playback.events.Load as P0
import app.playback.events.Loaded as Q0
import app.playback.events.Unloaded as b1_2
import app.playback.events.CastStarted as x_2
import app.playback.events.CastStoppedEvent as y_2
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout
import app.perf.UiVisibilityController
import app.serialization.JsonProvider
import com.google.android.gms.cast.framework.CastContext
import dispatch.MainHandlerDispatcher
import app.playback.events.Event
import player.events.PlayerApi
import kotlinx.serialization.encodeToString
import scope.ServiceScope
import ui.FullscreenControl
import ui.UiConfig
import webview.WebViewHook
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.reflect.KClass

@SuppressLint("SetJavaScriptEnabled")
class PlayerWebController(
    val context: Context,
    val fullscreenControl: FullscreenControl,
    val dispatcher: MainHandlerDispatcher,
    val uiState: ServiceScope,
    val webViewCleanup: WebViewHook,
    webViewSetup: WebViewHook,
    val handler: Handler,
    fullscreen: Boolean,
) {

    var source: PlayerApi? = null
    var bridge: PlayerBridge? = null
    /**
     * Checked by sendEvent: while false, every event is queued instead of being run in the page.
     * release resets it to false.
     */
    var ready: Boolean = false
    var uiWidth: Double = 0.0
    var uiHeight: Double = 0.0
    /**
     * Created from the context along with the controller, and set to null only by release, so
     * every later use checks it for null first.
     */
    var webView: WebView? = WebView(context)
    /**
     * One handler instance per event type. loadSource attaches these to the current player, and
     * removeEventListeners detaches exactly the same instances.
     */
    val eventHandlers: MutableMap<KClass<*>, PlayerEventHandler> = HashMap()
    /**
     * Subscribed to the dispatcher in init and unsubscribed in release, whichever player is
     * loaded.
     */
    val sharedHandlers: MutableMap<KClass<*>, PlayerEventHandler> = HashMap()

    // Events that arrive before the web UI is ready are queued here
    val pendingEvents: MutableList<Event> = Collections.synchronizedList(ArrayList<Event>())

    /**
     * The three asset URLs start empty, change only when loadSource receives a valid URL, and are
     * reset to empty by release.
     */
    var uiJsUrl: String = ""

    var uiCssUrl: String = ""

    var supplementalCssUrl: String = ""

    val uiController: UiVisibilityController = UiVisibilityController(
        uiState,
        source,
        ::setInternalUiVisible
    )

    init {
        val webView3 = webView
        if (webView3 != null) {
            webView3.setBackground(null)
            // A background color of 0 makes the view transparent, and layout params of -1 by -1
            // (MATCH_PARENT) make it fill its FrameLayout parent.
            webView3.setBackgroundColor(0)
            webView3.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
            // The setup hook runs before the three settings below, so those settings win over
            // anything the hook sets for JavaScript, DOM storage or file access.
            webViewSetup.invoke(webView3)
            val settings = webView3.getSettings()
            settings.setJavaScriptEnabled(true)
            settings.setDomStorageEnabled(true)
            settings.setAllowFileAccess(true)
            if (fullscreen) {
                webView3.requestFocus()
            }
        }
        // Each type in JsStrings.stateTypes gets its own handler. The three cast events are put in
        // after the loop, so they replace any entry of the same type from that list.
        eventHandlers.clear()
        val stateTypes = JsStrings.stateTypes
        val entries = ArrayList<Pair<KClass<*>, PlayerEventHandler>>()
        val iterator = stateTypes.iterator()
        while (iterator.hasNext()) {
            val eventType = iterator.next()
            entries.add(
                Pair(
                    eventType,
                    PlayerEventHandler(
                        this,
                        0
                    )
                )
            )
        }
        eventHandlers.putAll(entries)
        eventHandlers.put(x_2::class, PlayerEventHandler(this, 1))
        eventHandlers.put(y_2::class, PlayerEventHandler(this, 2))
        eventHandlers.put(A_2::class, PlayerEventHandler(this, 3))
        sharedHandlers.clear()
        val eventTypes = JsStrings.eventTypes
        val sharedH = ArrayList<Pair<KClass<*>, PlayerEventHandler>>()
        val it = eventTypes.iterator()
        while (it.hasNext()) {
            val eventType = it.next()
            sharedH.add(
                Pair(
                    eventType,
                    PlayerEventHandler(
                        this,
                        0
                    )
                )
            )
        }
        sharedHandlers.putAll(sharedH)
        // Subscribed right away, before any player is loaded.
        for ((key, value) in sharedHandlers) {
            dispatcher.subscribe(key as KClass<Event>, value)
        }
    }

    suspend fun setInternalUiVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden UI takes no layout space. This does nothing
        // once release has nulled the WebView.
        webView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun loadSource(player: PlayerApi?, config: UiConfig) {
        // Passing the same player instance again does nothing, so the bridge and page are not
        // rebuilt. Passing null while a player is set detaches that player and loads the page
        // without a bridge.
        if (player == this.source) return
        // This must run before source is reassigned, because removeEventListeners reads source to
        // find the old player.
        removeEventListeners()
        this.source = player
        uiController.setPlayer(player)
        if (player != null) {
            for ((eventType, value) in eventHandlers) {
                player.addEventListener(eventType as KClass<Event>, value)
            }
            // Casting is already active: tell the UI which device it runs on
            if (player.isCasting()) {
                val castSession = CastContext.getSharedInstance(context).sessionManager.getCurrentCastSession()
                // Falls back to a fixed label when there is no current session or device.
                val deviceName = castSession?.getCastDevice()?.getFriendlyName() ?: "remote device"
                sendEvent(
                    x_2(
                        deviceName
                    )
                )
            }
        }
        // An invalid URL keeps the previous value instead of clearing it. For example, an invalid
        // cssUrl that follows a valid one keeps the earlier stylesheet.
        if (URLUtil.isValidUrl(config.cssUrl)) {
            uiCssUrl = config.cssUrl
        }
        if (URLUtil.isValidUrl(config.supplementalCssUrl)) {
            supplementalCssUrl = config.supplementalCssUrl
        }
        if (URLUtil.isValidUrl(config.jsUrl)) {
            uiJsUrl = config.jsUrl
        }
        val webView = webView
        if (webView != null) {
            val url = "file:///android_asset/player-ui.html" + "?uicss=" + JsStrings.encodeSegment(uiCssUrl) +
                "&uijs=" + JsStrings.encodeSegment(uiJsUrl) +
                "&supplementaluicss=" + JsStrings.encodeSegment(supplementalCssUrl)
            val player2 = source
            val playerJs = if (player2 != null) {
                // A new bridge is built on every load. The bridge and its AdEventBinder each get
                // their own PlayerJoin around the same player.
                PlayerBridge(
                    player2,
                    fullscreenControl,
                    this,
                    PlayerJoin(player2),
                    uiState,
                    AdEventBinder(PlayerJoin(player2)),
                    config
                )
            } else {
                null
            }
            // Replacing the "Android" interface also disposes the previous bridge.
            setJsInterface(webView, playerJs, "Android")
            val k0_2 = PageLoadRunnable(webView, url, 1)
            val currentLooper = Looper.myLooper()
            val looper = Looper.getMainLooper()
            // The page has to be loaded on the main thread
            if (currentLooper == looper) {
                k0_2.run()
            } else {
                handler.post(k0_2)
            }
        }
    }

    fun sendEvent(event: Event) {
        // Events go straight to the page only when it is ready and the queue is empty, so a new
        // event never overtakes queued ones. In every other case the event is appended to
        // pendingEvents.
        if (this.ready && this.pendingEvents.size <= 0) {
            fireEvent(event)
        } else {
            this.pendingEvents.add(event)
        }
    }

    /**
     * Only the name "Android" is tied to the bridge field. For that name, the old bridge is
     * disposed and replaced even when the new one is null. Other names only swap the WebView
     * interface.
     */
    fun setJsInterface(webView: WebView, bridge: PlayerBridge?, name: String) {
        webView.removeJavascriptInterface(name)
        if (name == "Android") {
            this.bridge?.dispose()
            this.bridge = bridge
        }
        if (bridge != null) {
            webView.addJavascriptInterface(bridge, name)
        }
    }

    fun release() {
        // Player listeners and dispatcher subscriptions are removed first. Then the WebView goes
        // through the cleanup hook before it is destroyed and nulled.
        removeEventListeners()
        val inst = sharedHandlers.entries
        for (entry in inst) {
            dispatcher.unsubscribe(entry.key as KClass<Event>, entry.value)
        }
        this.ready = false
        this.uiController.dispose()
        val webView = webView
        if (webView != null) {
            webViewCleanup.invoke(webView)
            webView.destroy()
            this.webView = null
        }
        this.bridge?.dispose()
        this.bridge = null
        uiJsUrl = ""
        uiCssUrl = ""
        supplementalCssUrl = ""
    }

    /**
     * Builds a script of the form fireEvent("onPlayerError", "<encoded JSON>");. Both arguments
     * are quoted by JsStrings.quote, and the JSON is first passed through encodeSegment.
     */
    fun fireEvent(event: Event) {
        val value = JsonProvider.json
        val s = value.encodeToString<Event>(event)
        val sb = StringBuilder("fireEvent(")
        val sb2 = StringBuilder()
        // Error and load events exist for both player and source, so they get distinct names
        val str2 = when {
            event.javaClass == H_2::class.java -> "onPlayerError"
            event.javaClass == N0_2::class.java -> "onSourceError"
            event.javaClass == P0::class.java -> "onSourceLoad"
            event.javaClass == Q0::class.java -> "onSourceLoaded"
            event.javaClass == b1_2::class.java -> "onSourceUnloaded"
            else -> {
                // Any other event uses its class's simple name, so a class named Foo is sent as
                // onFoo. The non-null assertion throws for classes that have no simple name, such
                // as anonymous ones.
                val simpleName = event::class.simpleName!!
                "on$simpleName"
            }
        }
        val script = sb.append(
            sb2.append(
                JsStrings.quote(str2)
            )
                .append(", ")
                .toString()
        )
            .append("${JsStrings.quote(JsStrings.encodeSegment(s))});")
            .toString()
        val runnable = JsEventRunnable(this, script, 1)
        // The script runs inline when the caller is already on the main thread and is posted to
        // handler otherwise, the same way loadSource loads the page.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run()
        else handler.post(runnable)
    }

    fun removeEventListeners() {
        // Does nothing when no player is loaded.
        val player = source
        if (player != null) {
            val inst = eventHandlers.entries
            for (entry in inst) {
                player.removeEventListener(entry.key as KClass<Event>, entry.value)
            }
        }
    }

}
