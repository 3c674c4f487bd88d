/*
 * Holds an item's immersive display data, decoded from JSON by a Moshi-generated adapter; Json
 * annotations map wire keys such as "etiquette" onto English property names.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PageItemImmersiveDataEntity(
  val logo: ImageEntity? = null,
  @Json(name = "background_image") val backgroundImage: ImageEntity?,
  val description: String? = null,
  @Json(name = "etiquette") val tags: ItemTagEntity? = null,
  @Json(name = "info_publication") val publicationInfos: InfoDateEntity? = null,
  @Json(name = "info_diffusion") val broadcastInfos: InfoDateEntity? = null
)
