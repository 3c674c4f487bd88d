/*
 * Holds a trailer's id and URL, both required when decoded from JSON.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageTrailerEntity(
    val id: String,
    val url: String,
)
