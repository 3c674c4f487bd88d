package consent

/**
 * Consent mode set for a custom purpose; value is the form stored in preferences.
 */
enum class ConsentMode(val value: String) {
    OPT_IN("opt-in"),
    ESSENTIAL("essential"),
    OPT_OUT("opt-out"),
    CUSTOM("custom"),
    NOT_ACQUIRED("not-acquired"),
}
