/*
 * Implements four callbacks in one Function1, picked by kind. They merge a mouse-wheel event into
 * a pending scroll target, add restored back stack entries to a BackStackController, register an
 * activity result launcher, and finish a task by forwarding its Deferred result. The secondary
 * constructor fixes kind 1 and puts its arguments in the slots that body reads. Progress is kept
 * in Ref objects and holders owned by the caller, so repeated calls on one instance build on each
 * other.
 */
package app.dispatch

import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import launcher.LauncherHolder
import lazylayout.DisposeAction
import navhost.BackStackController
import navigation.BackStackEntry
import reporting.TaskListener
import results.ResultCallback
import tasks.ResultSink
import tasks.TaskRequest
import tasks.TaskRunner

// Function1 shared by several callbacks: [kind] selects the body, captured1..captured5 hold
// the values that body works on.
class MultiCaseCallback(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    // Adds each restored back stack entry together with the entries restored before it.
    constructor(
        navigated: Ref.BooleanRef,
        entries: ArrayList<*>,
        lastNavigatedIndex: Ref.IntRef,
        controller: BackStackController,
        args: Bundle?,
    ) : this(entries, lastNavigatedIndex, controller, args, navigated, 1)

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(it: Any?): Any? {
        when (kind) {
            // Returns whether a pending event was taken. When one was, the target event grows by
            // it, the adjusted target goes to slot 3, and slot 5 records whether that target lies
            // away from the last animated value.
            0 -> {
                val lastValue = it as Float
                val scroller = captured1 as MouseWheelScroller
                val event = MouseWheelScroller.takePendingEvent(scroller.events)
                if (event != null) {
                    scroller.applyEvent(event)
                    val targetEvent = captured2 as Ref.ObjectRef<WheelEvent>
                    val combined = targetEvent.element.plus(event)
                    targetEvent.element = combined
                    val axis = captured4 as ScrollAxis
                    val targetValue = axis.toFloat(axis.adjust(combined.value))
                    (captured3 as Ref.FloatRef).element = targetValue
                    (captured5 as Ref.BooleanRef).element = !isNearZero(targetValue - lastValue)
                }
                return event != null
            }
            // Each call restores the entries from the last cut up to and including the given one.
            // With entries [A, B, C, D] and cut 0, B yields [A, B] and moves the cut to 2; D then
            // yields [C, D] and moves it to 4. An entry not in the list is added with nothing
            // restored and leaves the cut alone.
            1 -> {
                val entry = it as BackStackEntry
                (captured5 as Ref.BooleanRef).element = true
                val entries = captured1 as ArrayList<Any?>
                val index = entries.indexOf(entry)
                val restored: List<Any?> = if (index != -1) {
                    val lastNavigatedIndex = captured2 as Ref.IntRef
                    val next = index + 1
                    val sub = entries.subList(lastNavigatedIndex.element, next)
                    lastNavigatedIndex.element = next
                    sub
                } else {
                    emptyList()
                }
                (captured3 as BackStackController).addEntry(entry.destination, captured4 as Bundle?, entry, restored)
                return Unit
            }
            // Registers a launcher under the key in slot 3, keeps it in the holder, and returns a
            // DisposeAction over that holder.
            2 -> {
                val callback = ResultCallback(21, captured5 as MutableState<*>)
                val contract = captured4 as androidx.fragment.app.Z_2
                val launcher = (captured2 as ActivityResultRegistry).register(captured3 as String, contract, callback)
                val holder = captured1 as LauncherHolder
                holder.launcher = launcher
                return DisposeAction(7, holder)
            }
            else -> {
                // The tag is released before the outcome is read, whether or not the result is
                // delivered later.
                val tag = (captured1 as TaskRequest).tag
                val runner = captured2 as TaskRunner
                if (tag != null) {
                    runner.registry.release(tag)
                }
                val deferred = captured3 as Deferred<Result<Any?>>
                // Both reads require the Deferred to be complete already; otherwise
                // kotlinx.coroutines throws IllegalStateException.
                val cause = deferred.getCompletionExceptionOrNull()
                val result: Result<Any?> = if (cause != null) Result.failure(cause) else deferred.getCompleted()
                if (Nh.A_2.w(runner.registry.scope)) {
                    runner.registry.pending.action = MultiCaseAction(runner, captured5 as TaskListener, result, 27)
                    val sink = captured4 as ResultSink
                    // A failure can come from the cause above or from a completed value that is
                    // itself a failed Result; either way the sink gets the exception.
                    if (result.isFailure) {
                        sink.fail(result.exceptionOrNull()!!)
                    } else {
                        sink.complete(result.getOrNull())
                    }
                }
                return Unit
            }
        }
    }
}
