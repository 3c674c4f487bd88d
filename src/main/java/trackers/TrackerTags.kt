package trackers

/**
 * Reads which trackers an event is meant for: the "analytics_targets" list of its tags. Without
 * such a list every tracker takes the event.
 */
object TrackerTags {
    fun isEnabled(tags: Map<*, *>?, tracker: String): Boolean =
        (tags?.get("analytics_targets") as? List<*>)?.contains(tracker) ?: true
}
