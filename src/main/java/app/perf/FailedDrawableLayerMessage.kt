/*
 * Builds the invalid-layer-index error text only when invoked.
 */
package app.perf

import kotlin.jvm.functions.Function0

class FailedDrawableLayerMessage(val index: Int) : Function0<Any?> {
    override fun invoke(): Any {
        return "Failed to get drawable from layer - invalid index passed: $index"
    }
}
