/*
 * Keeps a progress listener and a media callback registered on the current cast session's
 * RemoteMediaClient and resets the shared item tracker when casting stops. CastStarted re-attaches
 * the listeners to the new session's client, and CastStoppedEvent clears the tracker under a lock
 * token. Attaching and detaching are done on the main looper: directly if the caller is already on
 * it, otherwise posted through the handler. It also lets CastPlayer subscribe to private cast
 * events on the worker bus.
 */
package app.cast

import alsania.SourceResolver
import android.os.Handler
import android.os.Looper
import app.playback.PlayerStore
import app.playback.events.AdDiscardedEvent
import app.playback.events.CastStarted as CastStartedEvent
import app.playback.events.Event
import app.playback.events.CastStoppedEvent
import com.google.android.gms.cast.framework.CastContext
import dispatch.MainHandlerDispatcher
import event.EventHandler as PrivateEventListener
import dispatch.WorkerHandlerDispatcher
import bridge.JsBridge
import app.warnings.WarningCode as ErrorCode
import kotlin.reflect.KClass

/**
 * Remote listeners attach on construction and detach in dispose(). After dispose(), cast start and
 * stop events are no longer handled and attachRemoteClient does nothing.
 */
class CastSessionController(
    private val castContext: CastContext,
    private val currentItemTracker: ItemTracker,
    playerStore: PlayerStore,
    assetsMapper: SourceResolver,
    private val eventBus: WorkerHandlerDispatcher,
    private val playerEvents: MainHandlerDispatcher,
    private val handler: Handler,
) : JsBridge {

    /**
     * Only dispose sets this, and attachRemoteClient returns early once it is true.
     */
    private var castStarted = false

    /**
     * One instance of each for the controller's lifetime, so later remove and unregister calls
     * match the objects that were added.
     */
    private val progressListener = RemoteProgressListener()

    private val callback = RemoteCallback()

    /**
     * Replaced by a fresh object on every reset, so any token captured earlier stops comparing
     * equal.
     */
    var lock = Any()

    /** The bus of the private cast events, on which CastPlayer observes them and removes listeners. */
    @JvmField
    val eventEmitter: WorkerHandlerDispatcher = eventBus

    /** The controller's first reset token, which CastPlayer.seekTo checks before a queue jump. */
    @JvmField
    val bridgeState: Any = lock

    init {
        playerEvents.subscribe(CastStartedEvent::class, this::onCastStarted)
        playerEvents.subscribe(CastStoppedEvent::class, this::onCastStopped)
        // Runs immediately when constructed on the main thread; otherwise the attach happens
        // later, after the handler runs the posted task.
        val attach = Runnable { attachListeners(this) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            attach.run()
        } else {
            handler.post(attach)
        }
    }

    override fun dispose() {
        castStarted = true
        playerEvents.unsubscribeAll(this::onCastStarted)
        playerEvents.unsubscribeAll(this::onCastStopped)
        val detach = Runnable { detachListeners(this) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            detach.run()
        } else {
            handler.post(detach)
        }
    }

    /**
     * Revert state to prepare to cast new media.
     */
    fun reset() {
        synchronized(lock) {
            // The synchronized block holds the old token while swapping in a new one; after the
            // first reset, bridgeState no longer equals lock.
            lock = Any()
            // Throws ClassCastException unless the tracker passed in is a CurrentItemTracker.
            val tracker = currentItemTracker as CurrentItemTracker
            tracker.ready = false
            tracker.currentItemId = null
        }
    }

    fun subscribe(eventClass: Class<*>, listener: PrivateEventListener) {
        // Unchecked cast: the listener is registered under the given class as though it handles
        // Event.
        eventBus.addCallback(
            eventClass.kotlin as KClass<Event>,
            listener::onEvent,
        )
    }

    /**
     * Removes the listener that subscribe registered (its bound onEvent reference compares equal to
     * the registered one); CastPlayer.unsubscribe calls it.
     */
    fun unsubscribe(listener: PrivateEventListener) {
        eventBus.removeCallbackFromAll<Event>(listener::onEvent)
    }

    /**
     * Attach progress and callback listeners to the new session's media client.
     */
    fun attachRemoteClient() {
        if (castStarted) {
            return
        }
        val remoteMediaClient = CastUtils.getRemoteMediaClient(castContext)
        if (remoteMediaClient != null) {
            // Removing before adding keeps repeated CastStarted events from registering the same
            // listener twice on one client.
            remoteMediaClient.removeProgressListener(progressListener)
            remoteMediaClient.unregisterCallback(callback)
            remoteMediaClient.addProgressListener(progressListener, UPDATE_INTERVAL)
            remoteMediaClient.registerCallback(callback)
            (currentItemTracker as CurrentItemTracker).updateCurrentItemId(remoteMediaClient)
        } else {
            // With no remote client, nothing is attached and a General warning is sent to the main
            // dispatcher.
            playerEvents.dispatchEvent(
                AdDiscardedEvent(
                    ErrorCode.General,
                    "Could not attach listeners to remote media client.",
                )
            )
        }
    }

    private fun onCastStarted(event: CastStartedEvent) {
        attachRemoteClient()
    }

    private fun onCastStopped(event: CastStoppedEvent) {
        reset()
    }

    companion object {

        /**
         * Progress update interval in milliseconds.
         */
        private const val UPDATE_INTERVAL = 500L

        /**
         * Returns silently when there is no current session or client, and does not first remove
         * listeners as attachRemoteClient does.
         */
        fun attachListeners(castSessionController: CastSessionController) {
            val remoteMediaClient = castSessionController.castContext.sessionManager
                .currentCastSession?.remoteMediaClient ?: return
            remoteMediaClient.addProgressListener(castSessionController.progressListener, UPDATE_INTERVAL)
            remoteMediaClient.registerCallback(castSessionController.callback)
        }

        fun detachListeners(castSessionController: CastSessionController) {
            val remoteMediaClient = castSessionController.castContext.sessionManager
                .currentCastSession?.remoteMediaClient ?: return
            remoteMediaClient.removeProgressListener(castSessionController.progressListener)
            remoteMediaClient.unregisterCallback(castSessionController.callback)
        }
    }
}
