package app.scheduler

import app.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs use cases off the caller's thread: F may block (the use cases wait on the network), so it
 * is called on the IO dispatcher and the caller suspends until it returns or throws.
 */
class UseCaseScheduler {

    suspend fun <P, R> execute(useCase: UseCase<P, R>, params: P): R =
        withContext(Dispatchers.IO) { useCase.F(params) }

    /**
     * Runs a use case that takes no request; the caller names the result type it expects.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> executeUseCase(useCase: UseCase<Any?, Any?>): T = execute(useCase, null) as T
}
