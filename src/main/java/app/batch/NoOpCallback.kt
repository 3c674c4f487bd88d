/*
 * A one-argument callback that accepts any function and does nothing.
 */
package app.batch

import kotlin.jvm.internal.Lambda

object NoOpCallback : Lambda<Unit>(1), (Function1<*, *>) -> Unit {
    override fun invoke(it: Function1<*, *>) = Unit
}
