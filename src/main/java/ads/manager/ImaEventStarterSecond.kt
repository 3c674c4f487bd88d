/*
 * Coroutine body that feeds every IMA ad error of the slot into an AdEventEmitter in mode 1 for
 * this ad break.
 */
package ads.manager

import ads.player.AdItem
import kotlinx.coroutines.CoroutineScope

class ImaEventStarterSecond(val scope: SlotEntry, val owner: ImaAdController, val adBreak: AdItem): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.adErrors.collect(AdEventEmitter(owner, adBreak, 1))
    }
}
