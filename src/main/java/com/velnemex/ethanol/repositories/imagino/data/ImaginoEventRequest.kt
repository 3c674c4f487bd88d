/*
 * Moshi model for an event request; userId serializes as user_id, and the other properties keep
 * their Kotlin names.
 */
package com.velnemex.ethanol.repositories.imagino.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImaginoEventRequest(
    val eventType: String,
    val eventValue: String,
    val deviceID: String,
    @Json(name = "user_id") val userId: String,
    val data: ImaginoPayloadData,
    val host: String
)
