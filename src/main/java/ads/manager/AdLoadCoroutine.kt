package ads.manager

import app.ads.flow.CollectorAdapter
import ads.manager.SessionScope as AdCoordinator
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the owner's ad state flow into a [CollectorAdapter].
 */
class AdLoadCoroutine(val owner: AdCoordinator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // current() is read once, and collect suspends until that flow ends or the scope is
        // cancelled.
        owner.repository.snapshot.phaseState.state.collect(CollectorAdapter(4, owner))
    }
}
