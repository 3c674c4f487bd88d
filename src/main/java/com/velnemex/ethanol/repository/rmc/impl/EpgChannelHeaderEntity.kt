/*
 * Moshi model of an EPG channel header, made of an id plus two images.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No field is nullable, so a missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
internal data class EpgChannelHeaderEntity(
    val id: String,
    @Json(name = "background_image")
    val backgroundImage: ImageEntity,
    @Json(name = "foreground_image")
    val foregroundImage: ImageEntity
)
