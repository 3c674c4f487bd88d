/*
 * Holds a refresh token, which TokenRefresher consumes.
 */
package app.requests

class RefreshTokenHolder(val refreshToken: String) {
}
