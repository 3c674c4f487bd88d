/*
 * Pairs user options with a free-form event map of nullable values.
 */
package com.velnemex.ethanol.repositories.imagino.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImaginoPayloadData(
    val userOptions: ImaginoUserOptions,
    val event: Map<String, Any?>
)
