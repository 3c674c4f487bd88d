@file:JvmName("ScopeFactory")

package scope

import kotlinx.coroutines.Job
import session.SessionContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates a child scope of [this] session scope: its job is a child of the session's job and it
 * runs on the session's dispatcher. Without a name it is named after the owner.
 */
@JvmOverloads
fun SessionContext.createLogger(name: String? = null): ServiceScope =
    ServiceScope(
        name ?: owner.toString(),
        coroutineContext[Job],
        owner,
        coroutineContext[ContinuationInterceptor] ?: EmptyCoroutineContext,
    )
