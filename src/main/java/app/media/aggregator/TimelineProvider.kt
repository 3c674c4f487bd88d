package app.media.aggregator

/**
 * The aggregator's timeline dependency (MediaSourceStateAggregator.timelineProvider). The player's
 * generated factory hands it in (media/session/ServiceProvider, slot read as AlsaNiaState); no file
 * reads a member of it, so it declares none.
 */
interface TimelineProvider
