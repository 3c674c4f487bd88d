/*
 * Moshi model holding a type, timing, duration, image and an optional etiquette read from JSON.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * "duree_affichage" fills duration; only etiquette may be absent, in which case it defaults to
 * null.
 */
@JsonClass(generateAdapter = true)
internal data class BingeConfigEntity(
    val type: String,
    val timing: Int,
    @Json(name = "duree_affichage") val duration: Int,
    val image: ImageEntity,
    val etiquette: ItemTagEntity? = null
)
