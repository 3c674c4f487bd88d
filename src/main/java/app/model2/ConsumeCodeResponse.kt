/*
 * Holds the result of consuming a code; each field is nullable and defaults to null.
 */
package app.model2

data class ConsumeCodeResponse(
    val status: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val idToken: String? = null,
    val errorCode: String? = null,
)
