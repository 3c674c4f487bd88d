/*
 * Runs ResetStreamState on the source repository's metrics dispatcher and suspends until it
 * finishes.
 */
package app.media.aggregator

import kotlinx.coroutines.withContext

internal class ResetStateJob(
  private val aggregator: MediaSourceStateAggregator,
) {
  suspend fun run() {
    val block = aggregator.sourceRepository

    withContext(block.metrics.dispatcher) {
        ResetStreamState(block).run()
    }
  }
}
