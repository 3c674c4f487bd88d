/*
 * Moshi model of one EPG program, with its JSON keys mapped to Kotlin property names.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Start and end are kept as raw strings and are not parsed here.
 */
@JsonClass(generateAdapter = true)
internal data class EpgProgramEntity(
    val id: String,
    @Json(name = "titre")
    val title: String,
    @Json(name = "debut_programme")
    val programStart: String,
    @Json(name = "fin_programme")
    val programEnd: String,
    @Json(name = "programme_image")
    val programImage: ImageEntity
)
