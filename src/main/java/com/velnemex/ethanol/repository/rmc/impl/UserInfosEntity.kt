package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Basic user details. */
@JsonClass(generateAdapter = true)
internal data class UserInfosEntity(
    val email: String,
    val geolocation: Map<String, Any>? = null,
    @Json(name = "date_of_birth") val dateOfBirth: String? = null,
    val civility: String? = null,
    @Json(name = "postal_code") val postalCode: String? = null,
)
