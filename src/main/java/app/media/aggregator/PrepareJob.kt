package app.media.aggregator

/**
 * Run once the aggregator's source is prepared: marks its stream ready; ResetStreamState (on a
 * period's release or the source's) takes that back.
 */
internal class PrepareJob(private val aggregator: MediaSourceStateAggregator) {
  fun run() {
    aggregator.sourceRepository.ready = true
  }
}
