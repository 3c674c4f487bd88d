package app.dispatch

import kotlinx.coroutines.CoroutineScope

// Suspends until the source's work is done.
class WaitForSourceCoroutine(
    private val elevate: ScrollSource
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Returns only once await() resumes.
        elevate.await()
    }
}
