/*
 * Moshi model of a filter, in which only options must be present in the JSON.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FilterEntity(
    val id: String?,
    val type: String?,
    val options: List<FilterOptionEntity>
)
