package app.deeplink

/**
 * A deep-link event put in the action history; kind 1: the page of a deep link failed to load.
 */
data class DeeplinkAction(val kind: Int)
