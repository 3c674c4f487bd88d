package app.media.aggregator

import player.buffer.StreamContext

/**
 * Puts the stream back in its initial state: not ready (its only mutable field).
 */
internal class ResetStreamState(private val stream: StreamContext) {
  fun run() {
    stream.ready = false
  }
}
