package consent

/**
 * Product whose data use is assigned to a custom purpose; value is the form stored in preferences.
 */
enum class Purpose(val value: String) {
    PA("PA"),
    DMP("DMP"),
    COMPOSER("COMPOSER"),
    ID("ID"),
    VX("VX"),
    ESP("ESP"),
    SOCIAL_FLOW("SOCIAL_FLOW"),
}
