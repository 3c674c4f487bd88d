package event

/**
 * A handler for one class of player events, as Java callers register it on the player
 * (player.events.PlayerWrapper.addEventHandler(eventClass, handler)): the player calls onEvent with
 * each event of that class.
 */
fun interface EventHandler {
    fun onEvent(event: Any)
}
