/*
 * Coroutine body that passes each ad state from the player's state flow to owner.onAdStateChanged,
 * and suspends until the flow ends or the coroutine is cancelled.
 */
package ads.manager

import kotlinx.coroutines.CoroutineScope

class AdListenerStarter(val owner: ImaAdController): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.playerProvider.getPlayer().adState.stateFlow.collect { owner.onAdStateChanged(it) }
    }
}
