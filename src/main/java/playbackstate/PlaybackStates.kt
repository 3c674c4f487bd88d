package playbackstate

/**
 * The player's error helpers that PlaybackErrorMapper calls.
 */
object PlaybackStates {
    /**
     * The innermost cause of [throwable] (itself when it has none). A chain that loops back on
     * itself ends at the last cause not seen before.
     */
    @JvmStatic
    fun rootCause(throwable: Throwable): Throwable {
        val seen = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Throwable, Boolean>())
        var current = throwable
        seen.add(current)
        while (true) {
            val cause = current.cause ?: return current
            if (!seen.add(cause)) return current
            current = cause
        }
    }
}
