package app.model2

/**
 * One title/value line of a "more info" panel.
 */
data class Metadata(val title: String?, val value: String?)
