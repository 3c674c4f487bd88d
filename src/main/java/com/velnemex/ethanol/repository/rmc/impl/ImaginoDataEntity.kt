/*
 * Moshi model with an optional, untyped parametres map.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

/**
 * Moshi reads JSON numbers in this map as Double.
 */
@JsonClass(generateAdapter = true)
internal data class ImaginoDataEntity(
    val parametres: Map<String, Any>?
)
