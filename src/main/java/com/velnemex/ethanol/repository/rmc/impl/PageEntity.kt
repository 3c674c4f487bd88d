/*
 * Holds one page decoded by Moshi from JSON: its id, optional title, sections, analytics values
 * and integration data.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi fails the parse when id or sections is missing or null.
 */
@JsonClass(generateAdapter = true)
internal data class PageEntity(val id: String,
                               @Json(name = "titre")val title: String? = null,
                               val sections: List<IPageSectionEntity>,
                               val analytics: Map<String, Any>? = null,
                               val integrations: PageIntegrationEntity?)
