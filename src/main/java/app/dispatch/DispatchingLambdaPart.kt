package app.dispatch

import app.account.GlobalViewModel

/**
 * The kind of DispatchingLambda.kt (an R8-merged grab-bag, excluded) that built callers use: kind 17, the
 * settings' consent button (app/login/ThemeLambda.java), asks the main activity for the consent preferences.
 */
class DispatchingLambda(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        17 -> { (payload as GlobalViewModel).liveData.value = true; Unit }
        else -> TODO("kind $kind is in DispatchingLambda.kt")
    }
}
