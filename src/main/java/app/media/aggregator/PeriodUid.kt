package app.media.aggregator

/**
 * The uid of a media period: a Playlist for a period of the combined playlist timeline, or the
 * plain uid of any other period.
 */
abstract class PeriodUid
