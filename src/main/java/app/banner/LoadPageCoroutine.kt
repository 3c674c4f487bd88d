/*
 * Suspends while collecting the repository flow with a MultiStepCollector (kind 16) fed
 * pageRequest and pageState. run returns only when that flow completes.
 */
package app.banner

import app.ads.flow.MultiStepCollector
import app.model2.ListSection
import app.input.CyclicCounter
import app.account.VideoBannerViewModel

class LoadPageCoroutine(
    private val repository: VideoBannerViewModel,
    private val pageRequest: CyclicCounter,
    private val pageState: ListSection
) {
    suspend fun run() {
        repository.flow.collect(
            MultiStepCollector(
                16,
                pageRequest,
                pageState
            )
        )
    }
}
