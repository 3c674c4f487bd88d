package source.config

/**
 * The point of the timeline a start offset counts from, written as "start" or "end" by
 * TimelineReferencePointSerializer.
 */
enum class SourceType {
    Start,
    End,
}
