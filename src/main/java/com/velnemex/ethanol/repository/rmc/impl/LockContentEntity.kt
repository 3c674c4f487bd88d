/*
 * A title and optional body text read from titre and texte; only titre is required.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockContentEntity(
    @Json(name = "titre") val title: String,
    @Json(name = "texte") val text: String? = null
)
