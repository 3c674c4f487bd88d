/*
 * Moshi model of user options; userCategory defaults to null, and two properties use snake_case
 * JSON keys.
 */
package com.velnemex.ethanol.repositories.imagino.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImaginoUserOptions(
    @Json(name = "user_category") val userCategory: String? = null,
    @Json(name = "email_hash") val emailHash: String,
    val gaid: String
)
