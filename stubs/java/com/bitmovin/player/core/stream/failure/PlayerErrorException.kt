// STAND-IN for the player SDK's exception that carries a player (not source) error event out of a
// playlist load (not in the first commit, and no first-commit file throws it): PlayerImpl.load
// catches it and sends the event through the error reporter's dispatcher.
package com.bitmovin.player.core.stream.failure

import app.playback.events.Error

class PlayerErrorException(val errorEvent: Error) : RuntimeException(errorEvent.message)
