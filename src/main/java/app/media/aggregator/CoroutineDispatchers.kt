package app.media.aggregator

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher the aggregator runs its track selection on (MediaSourceStateAggregator.onSourceLoaded).
 * The generated factories pass the same session object to the aggregator and to
 * player.buffer.StreamContext (both slots read as SessionState there).
 */
class CoroutineDispatchers(val dispatcher: CoroutineDispatcher)
