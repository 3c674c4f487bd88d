/*
 * Holds a required play_token plus optional PlayReady and Widevine provider entries, each null
 * when absent.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DrmEntity(
    @Json(name = "play_token")
    val playToken: String,
    val playready: DrmProviderEntity? = null,
    val widevine: DrmProviderEntity? = null
)
