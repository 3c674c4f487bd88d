package session

/**
 * Hands the session scope on to the player's media services (thumbnails, aggregators, data sources),
 * which each create their own child scope from it.
 */
class CoroutineContextHolder(val sessionContext: SessionContext) : SessionContext by sessionContext
