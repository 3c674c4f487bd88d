/*
 * Moshi model of a JSON object that requires both an "rmcBfmTokens" object and an "sfrData"
 * object.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SFRTokenEntity(
    @Json(name = "rmcBfmTokens") val rmcBfmToken: RmcBfmTokenEntity,
    @Json(name = "sfrData") val sfrData: SFRDataEntity
)
