package media.model

/**
 * How strictly tracks that the device may not play are filtered out.
 */
enum class FilterMode {
    None,
    Loose,
    /** Only tracks the device handles (app/selection/AdaptationPolicy names it). */
    SupportedOnly,
}
