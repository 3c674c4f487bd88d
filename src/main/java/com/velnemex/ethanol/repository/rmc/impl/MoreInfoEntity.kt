/*
 * Gathers the detail fields of an item that Moshi decodes from JSON, renaming French keys to
 * English properties.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so even an empty JSON object decodes; seasons is kept as a
 * String, not a number.
 */
@JsonClass(generateAdapter = true)
internal data class MoreInfoEntity(
    @Json(name = "titre") val title: String? = null,
    @Json(name = "sous_titre") val subtitle: String? = null,
    val description: String? = null,
    @Json(name = "nombre_saisons") val seasons: String? = null,
    @Json(name = "etiquette") val tags: ItemTagEntity? = null,
    val metadata: List<MetadataItemEntity>? = null,
    @Json(name = "info_publication") val publicationInfos: InfoDateEntity? = null,
    @Json(name = "info_diffusion") val broadcastInfos: InfoDateEntity? = null
)
