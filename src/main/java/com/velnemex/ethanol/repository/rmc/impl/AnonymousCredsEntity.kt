/*
 * Moshi model wrapping one string read from the JSON key param. @Keep stops shrinking from
 * removing it.
 */
package com.velnemex.ethanol.repository.rmc.impl

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AnonymousCredsEntity(
    @Json(name = "param") val param: String
)
