/*
 * Top-level config that Moshi parses into a version string and the endpoints object.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ConfigEntity(
    val version: String,
    val endpoint: ConfigEndpointsEntity,
)
