/*
 * Holds a content item's descriptive tags, read by a Moshi-generated adapter from French JSON keys
 * into English property names.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property accepts null, and all except seasonsNumbers also default to null, so code
 * building this directly must always pass seasonsNumbers.
 */
@JsonClass(generateAdapter = true)
internal data class ItemTagEntity(

        val nature: String? = null,
        val genre: String? = null,
        @Json(name = "saison_episode") val seasonEpisode: String? = null,
        @Json(name = "saisons") val seasonsNumbers: String?,
        @Json(name = "arcom") val csaRating: String? = null,
        @Json(name = "duree") val duration: String? = null,
        @Json(name = "boutique") val shop: ImageEntity? = null,
        @Json(name = "disponibilite") val availability: AvailabilityEntity? = null,
        @Json(name = "annee_production") val productionYear: String? = null,
        @Json(name = "langages") val languages: List<String>? = null,
        @Json(name = "malentendant") val deaf: String? = null,
        @Json(name = "audio_description") val audioDescription: String? = null,
        @Json(name = "info_diffusion") val broadcastDate: String? = null
)
