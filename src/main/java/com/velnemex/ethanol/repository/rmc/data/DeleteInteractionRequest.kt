/*
 * Moshi-serialized body carrying a list of asset id strings under the JSON key asset_ids.
 */
package com.velnemex.ethanol.repository.rmc.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteInteractionRequest(
    val asset_ids:List<String>
)
