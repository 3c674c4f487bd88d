package app.media.aggregator

/**
 * The aggregator's timeline dependency (MediaSourceStateAggregator.timelineProvider). The player's
 * generated factory hands it in (media/session/ServiceProvider, slot read as AlsaNiaState); no file
 * reads a member of it. It is read as the source's loader factory, which keeps the last merged
 * period timeline it built (a guess: the per-source component hands the same factory to the time
 * resolver, the media source factory and the bundle).
 */
typealias TimelineProvider = TimelineFactory
