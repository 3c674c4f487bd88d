package app.state

import event.EventHandler

/**
 * The cast quality selection's handler of the receiver's private PlayerState event
 * (app.selection.CastSelectionBase makes one, app.player.session.ComponentBinder registers it on the
 * cast session controller): it is made with nothing to act on, so it takes the event and keeps
 * nothing, like the first text's other PlayerState listeners (CastEventBinder, PlayerTimeShiftSource).
 */
class StateStore : EventHandler {
    override fun onEvent(event: Any) {}
}
