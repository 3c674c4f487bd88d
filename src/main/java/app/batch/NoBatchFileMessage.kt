/*
 * A zero-argument function that returns the same fixed message on every call.
 */
package app.batch

import kotlin.jvm.internal.Lambda

object NoBatchFileMessage : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = "No batch file available"
}
