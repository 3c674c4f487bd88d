/*
 * Implements a suspend lambda as a resumable state machine. create copies it with the pointer
 * scope, and invoke starts that copy. On first entry invokeSuspend calls l1 on the scope's f and
 * sets the deadline to newSelf's b plus 40. It then loops on J1_2.c, and on resume it reads
 * deadline and scope back from fields.
 */
package app.dispatch

import A.J1_2

/**
 * Keeps awaiting pointer changes until one arrives at least 40 ms after [newSelf].
 * Returns that change.
 */
class PollingCoroutine(
    @JvmField val newSelf: I0.q,
    startingFrame: lg.c_2?,
) : ng.i_2(2, startingFrame), ug.m_2 {
    /**
     * Saved before each suspension and read back on resume.
     */
    @JvmField var deadline: Long = 0L
    /**
     * 0 before the first run, 1 while waiting; any other value throws on entry.
     */
    @JvmField var result: Int = 0
    @JvmField var scope: Any? = null

    override fun create(value: Any?, completion: lg.c_2): lg.c_2 {
        val coro = PollingCoroutine(newSelf, completion)
        coro.scope = value
        return coro
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coro = create(p1 as I0.F_2, p2 as lg.c_2) as PollingCoroutine
        return coro.invokeSuspend(Unit)
    }

    /**
     * With newSelf.b at 1000 the deadline is 1040. A change at 1030 loops again, while one at 1040
     * or later is returned.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val flag = mg.a.COROUTINE_SUSPENDED
        val frame: Long
        val pointerScope: I0.F_2
        var change: I0.q
        if (this.result != 0) {
            if (this.result != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            frame = deadline
            pointerScope = scope as I0.F_2
            app.util5.rethrowIfFailure(result)
            change = result as I0.q
            if (change.b >= frame) return change
        } else {
            app.util5.rethrowIfFailure(result)
            pointerScope = scope as I0.F_2
            pointerScope.f.l1()
            frame = newSelf.b + 40L
        }
        do {
            scope = pointerScope
            deadline = frame
            this.result = 1
            val next = J1_2.c(pointerScope, this, 3)
            // Returning the suspension marker suspends the caller; the resume re-enters with
            // result 1 and checks the delivered change.
            if (next === flag) return flag
            change = next as I0.q
        } while (change.b < frame)
        return change
    }
}
