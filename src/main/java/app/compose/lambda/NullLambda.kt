/*
 * Zero-argument function object that returns null on every call.
 */
package app.compose.lambda

import kotlin.jvm.internal.Lambda

object NullLambda : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = null
}
