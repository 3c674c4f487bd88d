package lambdas

import event.EventHandler

/**
 * Kind 22 of an R8-merged group of lambdas, the only kind a built file makes: the two listeners that
 * app.player.session.ComponentBinder registers for the receiver's private cast events (LoaderBase,
 * SinkBase). They capture nothing, so they take the event and keep nothing.
 */
class ShouldPredicate(@JvmField val kind: Int) : EventHandler {
    override fun onEvent(event: Any) {}
}
