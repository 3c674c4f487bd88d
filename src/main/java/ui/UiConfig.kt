package ui

/**
 * The web UI's settings PlayerWebController.loadSource and PlayerBridge read: the page's style sheet,
 * supplemental style sheet and script URLs (an invalid URL loads none) and what the page's UI manager
 * is told (PlayerBridge.getUiConfig, getCustomUiConfigOptions).
 */
data class UiConfig(
    val cssUrl: String = "",
    val jsUrl: String = "",
    val supplementalCssUrl: String = "",
    val playbackSpeedSelectionEnabled: Boolean = false,
    val forceSubtitlesIntoViewContainer: Boolean = false,
    val uiManagerFactory: UiManagerFactory = UiManagerFactory(""),
    val customOptions: String? = null,
) {
    /** The page's function that builds its UI manager, by name. */
    data class UiManagerFactory(val functionName: String)
}
