/*
 * Holds a JWT exp claim, the expiry in epoch seconds, as a Double.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JWTTokenData(

    @Json(name = "exp") val exp: Double
)
