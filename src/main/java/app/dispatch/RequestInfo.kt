/*
 * Pairs a bounds supplier with a suspended continuation and renders both as debug text.
 */
package app.dispatch

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineName

class RequestInfo(
    val boundsProvider: () -> Any?,
    val continuation: Continuation<*>
) {

    public override fun toString(): String {
        // A coroutine name is put in brackets before the parenthesis, as in
        // "Request@1f[scroll](currentBounds()=...)"; boundsProvider is called again on every
        // toString.
        val name = continuation.context[CoroutineName]?.name
        val label = if (name == null) null else "[$name]("
        return "Request@" + hashCode().toString(16) + (label ?: "(") +
                "currentBounds()=" + boundsProvider() +
                ", continuation=" + continuation +
                ')'
    }
}
