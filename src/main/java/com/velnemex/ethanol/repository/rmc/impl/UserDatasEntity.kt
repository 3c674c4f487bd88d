package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** User datas. */
@JsonClass(generateAdapter = true)
internal data class UserDatasEntity(
    val infos: UserInfosEntity,
    @Json(name = "aimer") val likedContent: List<String>,
    @Json(name = "favoris") val favoriteContent: List<String>,
    @Json(name = "reprise_de_lecture") val continueWatchingContent: List<ContinueWatchingItemEntity>,
)
