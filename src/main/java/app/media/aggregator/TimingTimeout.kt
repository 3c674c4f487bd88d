package app.media.aggregator

/**
 * How long (ms) a loaded period waits for its place in the player's timeline before TimingLoadJob
 * warns that timing information is missing. No file gives the value; 10 s is a guess.
 */
internal const val timingTimeout = 10_000L
