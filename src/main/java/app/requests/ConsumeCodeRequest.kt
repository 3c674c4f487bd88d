/*
 * Holds a token, which TokenVerifier passes to checkStatus.
 */
package app.requests

class ConsumeCodeRequest(val token: String) {
}
