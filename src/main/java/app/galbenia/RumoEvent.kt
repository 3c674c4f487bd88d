package app.galbenia

/**
 * The Rumo interaction pings: each stands for one of the config's interaction URL templates.
 */
enum class RumoEvent(val eventName: String) {
    START("start"),
    MORE_INFOS("more-infos"),
    END("end"),
}
