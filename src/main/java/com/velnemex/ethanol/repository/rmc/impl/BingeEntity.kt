/*
 * Pairs an endpoint string with its BingeConfigEntity, parsed by Moshi.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BingeEntity(
    val endpoint: String,
    val binge: BingeConfigEntity
)
