// STAND-IN for the player SDK's com.bitmovin.player.core.stream.failure.WrappedPlayerException (not in
// the first commit): MediaSourceHandler throws it with the failing source's id and the source error
// event it built; PlayerImpl.load catches it and sends the event through that source's emitter.
package com.bitmovin.player.core.stream.failure

import app.playback.events.ErrorEvent

class WrappedPlayerException(val sourceId: String, val errorEvent: ErrorEvent) :
    RuntimeException(errorEvent.message)
