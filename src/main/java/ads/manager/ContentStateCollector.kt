/*
 * Coroutine body that feeds every content state into an ImaEventHandler created with mode 1.
 */
package ads.manager

import kotlinx.coroutines.CoroutineScope

class ContentStateCollector(val owner: ImaAdsLoader): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.renderContext.contentStateFlow.collect(ImaEventHandler(owner, 1))
    }

}
