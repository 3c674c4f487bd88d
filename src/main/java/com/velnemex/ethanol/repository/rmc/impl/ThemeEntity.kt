package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Theme descriptor embedded in [StructureEntity]. */
@JsonClass(generateAdapter = true)
internal data class ThemeEntity(
    @Json(name = "primary_background_color") val primaryBackgroundColor: String?,
    @Json(name = "primary_brand_color") val primaryBrandColor: String?,
    val logo: ImageEntity,
    @Json(name = "marque") val brand: String? = null,
    @Json(name = "isRBP") val isRBPJson: Boolean? = null
) {
    /**
     * Determines whether the brand is RBP: uses the brand name when present,
     * otherwise the explicit flag, and defaults to true.
     */
    fun isRBP(): Boolean = brand?.let { it == "RBP" } ?: isRBPJson ?: true
}
