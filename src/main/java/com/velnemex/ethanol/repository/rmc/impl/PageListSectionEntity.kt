/*
 * Holds one page section, decoded from JSON by a Moshi-generated adapter and typed as
 * IPageSectionEntity; Json annotations map wire keys such as "titre" onto property names.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id and type are non-null and have no defaults, so a payload that lacks either one fails to
 * decode.
 */
@JsonClass(generateAdapter = true)
internal data class PageListSectionEntity(
  override val id: String,
  @Json(name = "titre") val title: String? = null,
  val endpoint: String? = null,
  val type: String,
  @Json(name = "taille") val size: String? = null,
  val format: String? = null,
  val items: List<PageItemEntity>? = null,
  @Json(name = "voir_plus") val seeMore: SeeMoreEntity? = null,
  val item: PageItemEntity? = null,
  @Json(name = "affichage") val display: String? = null,
  @Json(name = "type_tuile") val tileType: String? = null,
  @Json(name = "total_items") val totalItems: Int? = null,
  @Json(name = "background_image") val backgroundImage: ImageEntity? = null,
  @Json(name = "filtres") val filter: FilterEntity? = null,
  val analytics: Map<String, Any?>? = null
): IPageSectionEntity
