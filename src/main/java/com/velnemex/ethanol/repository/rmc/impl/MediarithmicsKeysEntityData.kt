/*
 * Key pair read from the dmp object: key_id and secret_key, both required non-null strings.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediarithmicsKeysEntityData(
    @Json(name = "key_id") val keyId: String,
    @Json(name = "secret_key") val secretKey: String
)
