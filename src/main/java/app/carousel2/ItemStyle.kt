package app.carousel2

/**
 * Look of a card without content: the rail waits for a user who is not connected, the rail is
 * empty, or another placeholder.
 */
enum class ItemStyle { NOT_CONNECTED, EMPTY, OTHER }
