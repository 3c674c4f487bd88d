/*
 * Holds a user's access, refresh and id tokens with the auth method used, and works out whether
 * the access token has expired. isTokenExpired calls getTokenExpiration, which reads the exp claim
 * from the JWT payload of accessToken on every call. authMethod defaults to SSO when not given.
 */
package com.velnemex.ethanol.repository.rmc.data

import com.velnemex.ethanol.repository.rmc.impl.JWTTokenData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Base64

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "accessToken") val accessToken: String,
    @Json(name = "refreshToken") val refreshToken: String,
    @Json(name = "idToken") val idToken: String,
    @Json(name = "authMethod") val authMethod: AuthMethod = AuthMethod.SSO,
    @Json(name = "partnerUserId") val partnerUserId: String? = null,
    @Json(name = "adsId") val adsId: String? = null
) {

    /**
     * Returns the expiry in epoch milliseconds. Returns null when the token does not split into
     * exactly three dot-separated parts, or when parsing yields no JWTTokenData.
     */
    private fun getTokenExpiration(): Long? {
        val moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()

        val split = accessToken.split(".")

        if (split.size == 3) {
            // The payload is the middle segment, and it is decoded with the URL-safe Base64
            // alphabet that JWT segments use.
            val data: ByteArray = Base64.getUrlDecoder().decode(split[1])
            val decoded = String(data, Charsets.UTF_8)

            val adapter: JsonAdapter<JWTTokenData>? = moshi.adapter(JWTTokenData::class.java)
            // exp is taken as seconds and scaled to milliseconds, so exp 1000 becomes 1000000.
            adapter?.fromJson(decoded)?.let { item ->
                return (item.exp * 1000).toLong()
            }

        }

        return null

    }

    /**
     * The threshold moves the cutoff earlier. For example, with expiry 10000 and threshold 2000,
     * the token counts as expired once now passes 8000. An expiry that cannot be read counts as
     * expired.
     */
    fun isTokenExpired(refreshThreshold: Long = 0): Boolean {
        val expiration = getTokenExpiration()

        if (expiration != null) {
            val now = System.currentTimeMillis()
            return expiration - refreshThreshold < now
        }
        return true
    }
}
