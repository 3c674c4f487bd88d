/*
 * Maps JSON with a required id and a nullable titre value.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContenuEntity(
    val id: String,
    @Json(name = "titre")
    val title: String?,
)
