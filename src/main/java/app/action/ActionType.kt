package app.action

/**
 * The kinds of user action that an interaction records.
 */
enum class ActionType {
    TAP,
    SCROLL,
    SWIPE,
    CLICK,
    BACK,
    CUSTOM,
}
