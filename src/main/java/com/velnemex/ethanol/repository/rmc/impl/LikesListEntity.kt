/*
 * Maps the aimer JSON array to liked, a non-null list of strings.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikesListEntity(@Json(name = "aimer") val liked: List<String>)
