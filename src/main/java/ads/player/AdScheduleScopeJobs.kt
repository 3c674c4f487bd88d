package ads.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/*
 * The two jobs AdScheduleScope launches in its scope (no file holds them): the launch block's
 * (scope, continuation) form, as the Java caller hands them to launch.
 */

/** Mirrors the schedule's sorted ad items into the public schedule. */
class ScheduleSourceCollector(
    private val scheduler: AdScheduler,
    private val owner: AdScheduleScope,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { scheduler.scope.collect { owner.scope.value = it } }.startCoroutineUninterceptedOrReturn(continuation)
}

/** Follows the public schedule; no file says what it does with each list, so it does nothing with it. */
class ScheduleStateCollector(
    private val owner: AdScheduleScope,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { owner.scheduleFlow.collect { } }.startCoroutineUninterceptedOrReturn(continuation)
}
