package app.actions

/**
 * One suspending step, run with the context that its runner hands it.
 */
fun interface StepAction {
    suspend fun execute(context: Any?)
}
