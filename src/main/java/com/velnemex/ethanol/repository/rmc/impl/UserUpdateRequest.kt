package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Request body carrying the consent string. */
@JsonClass(generateAdapter = true)
internal data class UserUpdateRequest(
    @Json(name = "x-consent-string") val consentString: String,
)
