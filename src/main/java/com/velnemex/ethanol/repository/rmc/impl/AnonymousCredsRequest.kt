/*
 * Moshi-serialized request carrying id, fai and clientId strings, each under a key that matches
 * its property name. @Keep guards it against shrinking.
 */
package com.velnemex.ethanol.repository.rmc.impl

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AnonymousCredsRequest(
    @Json(name = "id") val id: String,
    @Json(name = "fai") val fai: String,
    @Json(name = "clientId") val clientId: String
)
