package session

import kotlinx.coroutines.CoroutineScope

/**
 * A scope of the player session. The services of the player take one and create their own child
 * scopes from it, so cancelling the session cancels them all.
 */
interface SessionContext : CoroutineScope {
    /**
     * What the scope was created for; a child scope without a name of its own is named after it.
     */
    val owner: Any
}
