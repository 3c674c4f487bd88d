/*
 * Wraps the non-null list of ContinueWatchingItemEntity entries under the reprise_de_lecture key.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ContinueWatchingEntity(
    @Json(name = "reprise_de_lecture")
    val continueWatching: List<ContinueWatchingItemEntity>
)
