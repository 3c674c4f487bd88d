/*
 * Groups a channel's id, channelId, title, zapping number, endpoint, header and program items with
 * a total count.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only options_filtre is nullable; any other key missing or null fails parsing.
 */
@JsonClass(generateAdapter = true)
internal data class EpgChannelEntity(
    val id: String,
    @Json(name = "id_chaine")
    val channelId: Int,
    @Json(name = "titre")
    val title: String,
    @Json(name = "numero_zapping")
    val zappingNumber: Int,
    val endpoint: String,
    @Json(name = "options_filtre")
    val filterOptions: List<String>?,
    val header: EpgChannelHeaderEntity,
    val items: List<EpgProgramEntity>,
    @Json(name = "total_items")
    val totalItems: Int,
)
