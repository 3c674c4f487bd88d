package app.ads.flow

import app.account.Sentinel
import app.input.CyclicCounter
import app.model2.ListSection
import kotlinx.coroutines.flow.FlowCollector

/**
 * The case of MultiStepCollector.kt (an R8-merged set of flow collectors) that its built callers
 * use and that builds: kind 16, the banner's event flow (`LoadPageCoroutine`). That file stays
 * excluded until the rest of it builds. Its `RefreshEvent` is the `Sentinel` that
 * `LoadBitmovinPlayerCoroutine` sends when the banner video has played.
 */
class MultiStepCollector(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val delegate: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            16 -> {
                // Only RefreshEvent values advance the counter, by the section's current item
                // count; other values are ignored.
                if (value is Sentinel) {
                    val c = this.delegate as ListSection
                    val cnt = c.items.size
                    (this.owner as CyclicCounter).advance(cnt)
                }
            }

            else -> throw IllegalArgumentException("MultiStepCollector kind $kind does not build yet")
        }
    }
}
