package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

/** Translation response holding the endpoint. */
@JsonClass(generateAdapter = true)
internal data class TranslationUrlResponseEntity(
    val endpoint: String,
)
