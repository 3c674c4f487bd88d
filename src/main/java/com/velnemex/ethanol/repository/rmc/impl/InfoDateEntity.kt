/*
 * Moshi model pairing an optional date with a required texte string.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InfoDateEntity(
    val date: String?,
    val texte: String
)
