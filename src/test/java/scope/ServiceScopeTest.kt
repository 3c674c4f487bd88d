/*
 * Checks that scopes made by createLogger are children of the session scope. A named child takes
 * the given CoroutineName, and an unnamed one keeps the session's "player". Cancelling the session
 * cancels the children's jobs.
 */
package scope

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceScopeTest {
    /**
     * With Unconfined, launch starts the coroutine at once in the caller, so work is already
     * active when it is checked.
     */
    private val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Unconfined)

    @Test
    fun cancellingTheSessionCancelsTheServiceScopesCreatedFromIt() = runBlocking {
        val service = session.createLogger("PlaybackService")
        val unnamed = session.createLogger()
        val work = service.launch { awaitCancellation() }

        assertEquals("PlaybackService", service.coroutineContext[CoroutineName]?.name)
        assertEquals("player", unnamed.coroutineContext[CoroutineName]?.name)
        assertTrue(work.isActive)

        // Only the parent is cancelled. The children's cancellation below follows from it.
        session.cancel()

        assertTrue(work.isCancelled)
        assertFalse(unnamed.coroutineContext[Job]!!.isActive)
    }
}
