/*
 * Describes one item on a page as Moshi decodes it from JSON whose keys are mostly French, such as
 * titre, debut_programme or contenu_verrouille, mapped onto English property names. Nested
 * entities carry images, trailer, calls to action, publication and broadcast dates, lock state,
 * extra info and content.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is non-null, so a missing or null id fails the parse while every other field may be
 * null. Programme start and end, seasons and progress stay raw strings: nothing here turns them
 * into dates or numbers. Analytics keeps untyped JSON values under their keys.
 */
@JsonClass(generateAdapter = true)
internal data class PageItemEntity(val id: String,
                                   val logo: ImageEntity? = null,
                                   @Json(name = "background_image") val backgroundImage: ImageEntity?,
                                   val description: String? = null,
                                   @Json(name = "debut_programme") val programStart: String? = null,
                                   @Json(name = "fin_programme") val programEnd: String? = null,
                                   @Json(name = "etiquette") val tags: ItemTagEntity? = null,
                                   @Json(name = "contenu_verrouille") val lockedContent: LockContentEntity? = null,
                                   @Json(name = "titre") val title: String? = null,
                                   @Json(name = "bande_annonce") val trailer: PageTrailerEntity? = null,
                                   @Json(name = "call_to_actions") val callToActions: List<PageCtaItemEntity>? = null,
                                   @Json(name = "immersif") val immersiveData: PageItemImmersiveDataEntity? = null,
                                   @Json(name = "nombre_saisons") val seasons: String? = null,
                                   @Json(name = "info_publication") val publicationInfos: InfoDateEntity? = null,
                                   @Json(name = "info_diffusion") val broadcastInfos: InfoDateEntity? = null,
                                   @Json(name = "options_filtre") val filterOptions: List<String>? = null,
                                   @Json(name = "plus_infos") val moreInfo: MoreInfoEntity? = null,
                                   @Json(name = "contenu") val contenu: ContenuEntity?,
                                   val analytics: Map<String, Any>? = null,
                                   @Json(name= "progression") val progress: String? = null)
