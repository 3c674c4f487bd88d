package bridge

/**
 * A part of the player that holds resources (scopes, listeners, subscriptions) until it is
 * disposed.
 */
interface JsBridge {
    fun dispose()
}
