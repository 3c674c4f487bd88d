package app.requests

/**
 * Email and password that PairFetcher passes to tryLogin.
 */
class PairRequest(val email: String?, val password: String)
