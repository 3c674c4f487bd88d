package ads.vast.model

/** The `event` of a VMAP break tracking URL. */
enum class TrackingEventType(val value: String) { BreakStart("breakStart"), BreakEnd("breakEnd"), Error("error") }
