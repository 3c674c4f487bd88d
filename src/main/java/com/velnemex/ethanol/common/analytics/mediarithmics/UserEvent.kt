/*
 * An event holding a timestamp, taken from the clock when no value is given, and a free-form map
 * of raw data.
 */
package com.velnemex.ethanol.common.analytics.mediarithmics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserEvent(
    val ts: Long = System.currentTimeMillis(),
    val rawData: Map<String, Any?>
)
