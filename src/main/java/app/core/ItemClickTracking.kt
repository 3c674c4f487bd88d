package app.core

import app.callbacks.EventSink
import app.di.ActionHistory

/** A click on [item] of a screen: the analytics modules of [screen]'s history learn of it. */
fun trackItemClick(screen: ActionHistory, item: Any) {
    screen.record { sink: EventSink -> sink.onItemClicked(item) }
}
