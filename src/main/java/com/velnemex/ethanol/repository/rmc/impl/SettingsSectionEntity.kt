/*
 * Moshi model of one settings section: a required "titre" title and its item list.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsSectionEntity(
    @Json(name = "titre") val title: String,
    val items: List<SettingsSectionItemEntity>
)
