package app.requests

/**
 * Holds the token that TokenVerifier passes to checkStatus.
 */
class TokenHolder(val token: String) {
}
