package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

/** Translation request body. */
@JsonClass(generateAdapter = true)
internal data class TranslationUrlRequestEntity(
    val link: String,
)
