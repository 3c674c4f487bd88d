package app.selection

import bridge.JsBridge
import app.cast.CastPlayerInterface
import dispatch.MainHandlerDispatcher
import media.model.Identifiable
import app.state.StateStore
import alsania.SourceResolver

/**
 * The cast track selection base that [app.player.session.ComponentBinder] builds on: it keeps the
 * cast player, the event bus and the listeners that ComponentBinder registers and releases.
 */
abstract class CastSelectionBase : JsBridge {

    /**
     * Methods cast these fields to the type the constructor stored.
     */
    @JvmField
    val host: Any

    @JvmField
    val readWriteLock: Any

    @JvmField
    val listeners: Any

    @JvmField
    val callbacksLock: Any

    @JvmField
    val subscriptions: Any

    @JvmField
    val callbacks: Any

    constructor(
        identifiable: Identifiable,
        host: CastPlayerInterface,
        mainHandler: MainHandlerDispatcher,
        sourceResolver: SourceResolver
    ) {
        callbacksLock = ListClearingCallback(this, 0)
        subscriptions = StateStore()
        callbacks = ListClearingCallback(this, 1)
        this.host = host
        readWriteLock = mainHandler
        listeners = ArrayList<Any>()
        (listeners as MutableList<*>).clear()
    }
}
