package ads.events

/**
 * Where in an ad a progress tracking pixel fires.
 */
interface Offset
