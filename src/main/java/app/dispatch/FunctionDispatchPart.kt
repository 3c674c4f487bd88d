package app.dispatch

import app.util.HashUtil

/**
 * The kinds of app/dispatch/FunctionDispatch.kt (an R8-merged set of one-argument functions, left out)
 * that built callers use: kinds 12 and 13, the listeners that app.cast.CastSessionObserver registers
 * for two private event types, always throw (the first text's `util.HashUtil.unexpected`, the same
 * failure as app.util.HashUtil's).
 */
class FunctionDispatch(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        12, 13 -> throw HashUtil.failure(p1)
        else -> throw IllegalStateException("FunctionDispatch kind $kind is not built yet")
    }
}
