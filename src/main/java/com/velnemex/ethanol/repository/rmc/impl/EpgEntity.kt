package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  EPG entity with its optional filters and its channel items
 */
@JsonClass(generateAdapter = true)
internal data class EpgEntity(
    val id: String,
    val type: String,
    val endpoint: String,
    @Json(name = "filtres")
    val filters: FilterEntity?,
    val items: List<EpgChannelEntity>
)
