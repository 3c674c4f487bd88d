/*
 * Moshi-mapped payload pairing a SpringServe object under spring_serve with an untyped av_insights
 * map.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntegrationEntity(@Json(name = "spring_serve") val springServe: SpringServe, @Json(name = "av_insights") val avInsights: Map<String, Any>)
