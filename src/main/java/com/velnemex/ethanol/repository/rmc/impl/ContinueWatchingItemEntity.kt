/*
 * Pairs an item id with an integer progress and a float duration.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ContinueWatchingItemEntity(
    val id: String,
    val progress: Int,
    val duration: Float,
)
