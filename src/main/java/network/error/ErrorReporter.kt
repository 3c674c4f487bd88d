package network.error

import app.selection.EventDispatcher

/**
 * Builds error events with [errorFactory] and sends them through the player's event [dispatcher].
 */
class ErrorReporter(val errorFactory: ErrorFactory, val dispatcher: EventDispatcher)
