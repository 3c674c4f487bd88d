/*
 * Moshi model of interaction strings, each bound by @Json to a hyphenated or underscored JSON key.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ConfigInteractionEntity(
    @Json(name = "plus-info") val moreInfos: String,
    @Json(name = "clic") val click: String,
    @Json(name = "commencer") val start: String,
    @Json(name = "partager") val share: String,
    @Json(name = "terminer") val end: String,
    @Json(name = "supression_reprise_de_lecture") val deleteContinueWatching: String,
    @Json(name = "supression_ma_liste") val deleteMyList: String,
    @Json(name = "reprise-de-lecture") val continueWatching: String,
    @Json(name = "favoris") val favorite: String,
    @Json(name = "aimer") val like: String
)
