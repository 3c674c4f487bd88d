/*
 * Models a page that Moshi decodes from JSON: id and sections must be present, while title and
 * analytics default to null when their keys are missing.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

    /**
     * Analytics keeps its values untyped, in a map keyed by string.
     */
    @JsonClass(generateAdapter = true)
    internal data class MosaicPageEntity(
        val id: String,
        @Json(name = "titre") val title: String? = null,
        @Json(name = "sections") val sections: List<IPageSectionEntity>,
        @Json(name = "analytics") val analytics: Map<String, Any>? = null,
        @Json(name = "integrations") val integrations: PageIntegrationEntity?,
    )
