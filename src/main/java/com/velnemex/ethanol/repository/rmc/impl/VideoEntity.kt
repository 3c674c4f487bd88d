/*
 * Moshi model of one video payload: stream URL and format, optional DRM, sprites and background
 * image, live start and end strings, the next video to chain, and a free-form analytics map.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With codegen adapters, nextVideo and analytics fall back to null when their keys are absent.
 */
@JsonClass(generateAdapter = true)
internal data class VideoEntity(
    val id: String,
    val url: String,
    val format: String,
    val sprites: String?,
    val integrations: IntegrationEntity,
    val drm: DrmEntity?,
    @Json(name = "is_live")
    val isLive: Boolean,
    @Json(name = "background_image")
    val backgroundImage: ImageEntity?,
    @Json(name = "debut_live")
    val debutLive: String?,
    @Json(name = "fin_live")
    val finLive: String?,
    @Json(name = "video_suivante")
    val nextVideo: BingeEntity? = null,
    val analytics: Map<String, Any>? = null,
)
