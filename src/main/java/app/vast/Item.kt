package app.vast

/** The outcome of loading one ad of a VAST document: a [Success] or a [Failure]. */
sealed interface Item
