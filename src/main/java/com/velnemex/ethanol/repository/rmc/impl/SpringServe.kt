/*
 * Moshi model of a URL with named parameters whose values may be null.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpringServe(
    val url: String,
    val parametres: Map<String, Any?>
)
