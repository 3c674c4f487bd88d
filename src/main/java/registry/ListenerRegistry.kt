package registry

/**
 * The listeners of a source's own events (PlayerSource.listeners), a list that starts with room
 * for [initialCapacity] listeners. Nothing registers on it yet.
 */
class ListenerRegistry(initialCapacity: Int) : ArrayList<(Any) -> Unit>(initialCapacity)
