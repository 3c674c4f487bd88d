/*
 * Moshi model of one settings entry; only id and type are required, and the others default to
 * null.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsSectionItemEntity(
    val id: String,
    val type: String,
    @Json(name = "titre") val title: String? = null,
    @Json(name = "sousTitre") val subtitle: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "call_to_action") val cta: List<PageCtaItemEntity>? = null,
    @Json(name = "htmlTexte") val htmlText: String? = null,
    val qrUrl: String? = null
)
