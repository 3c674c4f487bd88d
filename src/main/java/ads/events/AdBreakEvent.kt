package ads.events

/**
 * An event about an ad break.
 */
interface AdBreakEvent
