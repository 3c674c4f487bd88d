/*
 * Moshi model of a search page; only id and sections must be present.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SearchPageEntity(
    val id: String,
    @Json(name = "titre") val title: String? = null,
    val sections: List<PageListSectionEntity>,
    @Json(name = "suggestions") val suggests: List<String>?,
    @Json(name = "analytics") val analytics: Map<String, Any>? = null,
    val integrations: PageIntegrationEntity?
)
