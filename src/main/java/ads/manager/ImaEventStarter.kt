/*
 * Coroutine body that feeds every IMA ad event of the slot into an AdEventEmitter in mode 0 for
 * this ad break.
 */
package ads.manager

import ads.player.AdItem
import kotlinx.coroutines.CoroutineScope

class ImaEventStarter(val scope: SlotEntry, val owner: ImaAdController, val adBreak: AdItem): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scope.adEvents.collect(AdEventEmitter(owner, adBreak, 0))
    }
}
