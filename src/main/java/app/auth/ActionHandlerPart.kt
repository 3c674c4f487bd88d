package app.auth

import app.util.HashUtil

/**
 * The kind of app/auth/ActionHandler.kt (an R8-merged set of one-argument functions, left out) that
 * built callers use: kind 10, the private-event listener of app.sync.SettingsSyncer, always throws
 * (the first text's `U.k_2.k(value)`, read as app.util.HashUtil's failure).
 */
class ActionHandler(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(idx: Any?): Any? = when (kind) {
        10 -> throw HashUtil.failure(idx)
        else -> throw IllegalStateException("ActionHandler kind $kind is not built yet")
    }
}
