/*
 * Moshi model of an image, in which url and alt are both required.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ImageEntity(
    val url: String,
    val alt: String
)
