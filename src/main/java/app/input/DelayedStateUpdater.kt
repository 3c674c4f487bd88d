package app.input

import f0.a0_2

/**
 * Yields, waits five seconds, waits on the counter's flow while any page handle is held,
 * then advances the counter with the current state value.
 */
class DelayedStateUpdater(
    val counter: CyclicCounter,
    val state: a0_2,
    continuation: lg.c_2?
) : ng.j(2, continuation), ug.m_2 {
    var step = 0

    override fun create(obj: Any?, completion: lg.c_2?): lg.c_2 =
        DelayedStateUpdater(counter, state, completion)

    override fun invoke(obj: Any?, obj2: Any?): Any? =
        (create(obj, obj2 as lg.c_2) as DelayedStateUpdater).invokeSuspend(hg.A_2.a)

    /**
     * step is set before each call that may suspend, so resuming enters the case that follows.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = mg.a.COROUTINE_SUSPENDED
        val counter = this.counter
        when (step) {
            0 -> {
                app.util5.I_2.u(result)
                step = 1
                if (Nh.A_2.N(this) == suspended) {
                    return suspended
                }
                step = 2
                if (Nh.A_2.l(5000L, this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                app.util5.I_2.u(result)
                step = 2
                if (Nh.A_2.l(5000L, this) == suspended) {
                    return suspended
                }
            }
            2 -> app.util5.I_2.u(result)
            3 -> {
                app.util5.I_2.u(result)
                counter.advance((state.getValue() as Number).toInt())
                return hg.A_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // When history is zero, advance runs at once without waiting on the flow.
        if (counter.history.e() > 0) {
            val flow: B3.j = f0.b_2.x(SizeProvider(counter, 1))
            val action = IsZeroSuspend(2, null)
            step = 3
            // Resumes in step 3, which only advances.
            if (Qh.s_2.p(flow, action, this) == suspended) {
                return suspended
            }
        }
        // The state is read at advance time, so the latest value is used.
        counter.advance((state.getValue() as Number).toInt())
        return hg.A_2.a
    }
}
