/*
 * A continuation that re-enters DragDetection.awaitStart each time it is resumed. invokeSuspend
 * saves the resumed value, sets the top bit of labelBits and calls awaitStart with itself. While
 * awaitStart stays suspended, resumeWith returns without touching completion. Otherwise it resumes
 * completion with the value, or with any thrown exception as a failure.
 */
package app.dispatch

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import pointer.PointerContext

class ContinuationWrapper(private val completion: Continuation<Any?>) : Continuation<Any?> {
    var pageState: PointerContext? = null
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var labelBits = 0

    override val context: CoroutineContext
        get() = completion.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.getOrThrow())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion.resumeWith(outcome)
    }

    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // set the resume flag in the label
        labelBits = labelBits or Int.MIN_VALUE
        return DragDetection.awaitStart(null, 0L, this)
    }
}
