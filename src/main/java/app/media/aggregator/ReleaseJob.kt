package app.media.aggregator

/**
 * The cleanup launched when the aggregator's source is released: its stream goes back to the
 * initial state.
 */
internal class ReleaseJob(private val aggregator: MediaSourceStateAggregator) {
  fun run() {
    ResetStreamState(aggregator.sourceRepository).run()
  }
}
