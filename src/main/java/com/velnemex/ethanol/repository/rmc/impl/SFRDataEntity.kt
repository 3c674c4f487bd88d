/*
 * Holds two required string identifiers; the generated adapter rejects JSON missing either key.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SFRDataEntity(
    @Json(name = "partnerUserId") val partnerUserId: String,
    @Json(name = "adsId") val adsId: String,
)
