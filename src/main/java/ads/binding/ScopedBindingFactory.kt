package ads.binding

import ads.player.AdRequestQueue
import ads.player.AdScheduleHolder
import ads.player.AdScheduler
import ads.player.AdSourceHolder
import dagger.internal.Provider

/**
 * Three-input bindings of the ad scope (AdsController.initComponents; no file holds the class),
 * chosen by kind: 1 the schedule holder over the schedule, the request queue and the source
 * holder. Kinds 3 (the ad player) and 13 (the ad view binding) have no first text.
 */
class ScopedBindingFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val kind: Int,
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        1 -> AdScheduleHolder(first.get() as AdScheduler, second.get() as AdRequestQueue, third.get() as AdSourceHolder)
        else -> throw IllegalStateException("ads.binding.ScopedBindingFactory kind $kind is not built yet")
    }
}
