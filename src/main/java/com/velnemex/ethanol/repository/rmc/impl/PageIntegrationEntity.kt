/*
 * Groups a page's integration data, a free-form mediarithmics map and imagino data, decoded by a
 * Moshi-generated adapter.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PageIntegrationEntity(@Json(name = "mediarithmics") val mediarithmics: Map<String, Any?>?,
                                          @Json(name = "imagino")
                                          val imagino: ImaginoDataEntity?)
