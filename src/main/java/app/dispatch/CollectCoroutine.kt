/*
 * Wraps [block] as a two-argument suspend lambda. Each invoke builds a fresh copy through create
 * that holds the CollectScope; invokeSuspend then pairs that scope with target in a ScopeLambda
 * and hands it to block.
 */
package app.dispatch

/**
 * Suspend block that hands its [CollectScope] receiver, wrapped together with [target],
 * to [block].
 */
class CollectCoroutine(
    val block: ScopeBlock,
    val target: CollectTarget,
    continuation: lg.c_2?
) : ng.j(2, continuation), (Any?, Any?) -> Any? {

    /**
     * 0 before block runs and 1 once it has been called; any other value makes invokeSuspend
     * throw.
     */
    var label: Int = 0

    var receiver: Any? = null

    override fun create(value: Any?, completion: lg.c_2): lg.c_2 {
        val coroutine = CollectCoroutine(block, target, completion)
        coroutine.receiver = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CollectScope, p2 as lg.c_2) as CollectCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = mg.a.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            app.util5.rethrowIfFailure(result)
        } else {
            app.util5.rethrowIfFailure(result)
            val scope = receiver as CollectScope
            val wrapped = ScopeLambda(2, scope, target)
            label = 1
            // The label is set before the call so that a resume after suspension takes the state-1
            // branch, which only rethrows a failure or returns Unit.
            if (block.invoke(wrapped, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
