/*
 * Moshi model whose only field reads an RmcBfmTokenEntity from the JSON key rmcBfmTokens.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnonymousResultEntity(
    @Json(name = "rmcBfmTokens") val tokens:RmcBfmTokenEntity
)
