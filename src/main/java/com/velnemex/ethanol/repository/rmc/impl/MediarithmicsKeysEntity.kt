/*
 * Wraps the dmp JSON object, decoded into MediarithmicsKeysEntityData, as this payload's only
 * field.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediarithmicsKeysEntity(
    @Json(name = "dmp") val dmp: MediarithmicsKeysEntityData
)
