package app.player4

import android.util.Log
import android.webkit.WebView
import app.playback.events.Event
import app.playback.events.EventSource
import cast.CastController
import player.events.PlayerApi
import kotlin.reflect.KClass

/**
 * The names PlayerWebController and PlayerBridge use for the web UI controller's parts: PlayerBridge
 * calls its host UiHost (the controller that builds it passes itself).
 */
typealias UiHost = PlayerWebController

/** JsStrings.kt's top-level lists and string helpers under the object name the controller calls them by. */
object JsStrings {
    val stateTypes get() = app.player4.stateTypes
    val eventTypes get() = app.player4.eventTypes
    fun quote(s: String) = s.quote()
    fun encodeSegment(s: String) = s.encodeSegment()
}

/**
 * The player event listener PlayerWebController registers per event class (on the player for
 * stateTypes and the cast events, on the dispatcher for eventTypes): it hands the event to sendEvent.
 */
class PlayerEventHandler(
    private val controller: PlayerWebController,
    private val kind: Int,
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        controller.sendEvent(event)
    }
}

/** Runs a fireEvent script in the controller's page; PlayerWebController.fireEvent posts it. */
class JsEventRunnable(
    private val controller: PlayerWebController,
    private val script: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        controller.evaluateJavascript(script)
    }
}

/** Loads the web UI page into the view; PlayerWebController.loadSource posts it. */
class PageLoadRunnable(
    private val webView: WebView,
    private val url: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        webView.loadUrl(url)
    }
}

/** Events queued before the page was ready are fired by PlayerBridge.uiReady through this. */
fun PlayerWebController.dispatch(event: Event) = fireEvent(event)

/** Runs a script in the page, if the view is not released. */
fun PlayerWebController.evaluateJavascript(script: String) {
    webView?.evaluateJavascript(script, null)
}

/** The page reports that its UI manager could not be built (PlayerBridge.onUiManagerInitializationError). */
fun PlayerWebController.reportUiError(message: String) {
    Log.e("PlayerWebController", message)
}

/**
 * The player as the SDK's Player interface offers it to the web UI: its events as an EventSource
 * (AdEventBinder) and its cast control as a CastController (PlayerBridge). unsubscribeAll removes
 * the function from every class it was subscribed to through this object.
 */
class PlayerJoin(private val player: PlayerApi) : EventSource, CastController {
    private val subscribed = HashMap<Any, MutableSet<KClass<*>>>()

    override fun <E : Event> subscribe(eventType: KClass<E>, function: (E) -> Unit) {
        subscribed.getOrPut(function) { HashSet() }.add(eventType)
        player.addEventListener(eventType, function)
    }

    override fun <E : Event> unsubscribe(eventType: KClass<E>, function: (E) -> Unit) {
        subscribed[function]?.remove(eventType)
        player.removeEventListener(eventType, function)
    }

    override fun <E : Event> unsubscribeAll(function: (E) -> Unit) {
        subscribed.remove(function)?.forEach { player.removeEventListener(it as KClass<E>, function) }
    }

    override fun isCastAvailable() = player.isCastAvailable()

    override fun isCasting() = player.isCasting()

    override fun startCastSession() = player.castVideo()

    override fun stopCastSession() = player.castStop()
}
