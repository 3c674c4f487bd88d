/*
 * Holds the access, refresh and id token strings together as one immutable value.
 */
package app.auth

data class Tokens(
    val accessToken: String,
    val refreshToken: String,
    val idToken: String
)
