/*
 * Describes one player section of a page as decoded from JSON by a Moshi-generated adapter,
 * mapping French JSON keys such as titre and sous_titre onto English property names.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required and every other property defaults to null, so a section lacking those keys
 * still decodes; the type key has no property here because PageSectionEntityAdaper reads it before
 * delegating.
 */
@JsonClass(generateAdapter = true)
internal data class PagePlayerSectionEntity(
    override val id: String,
    @Json(name = "titre")
    val title: String? = null,
    val endpoint: String? = null,
    val video: VideoEntity? = null,
    val description: String? = null,
    @Json(name = "sous_titre")
    val subTitle: String? = null,
    @Json(name = "info_publication")
    val publicationInfos: InfoDateEntity? = null,
    @Json(name = "info_diffusion")
    val broadcastInfos: InfoDateEntity? = null,
    @Json(name = "etiquette")
    val tags: ItemTagEntity? = null,
    @Json(name = "contenu_verrouille")
    val lockedContent: LockContentEntity? = null,
    @Json(name = "geo_blocage")
    val geoBlocage: LockContentEntity? = null,
    @Json(name = "authent")
    val authentLock: Boolean? = null,
    @Json(name = "call_to_actions")
    val callToActions: List<PageCtaItemEntity>? = null,
    @Json(name = "background_image")
    val backgroundImage: ImageEntity? = null,
    @Json(name = "plus_infos")
    val moreInfo: MoreInfoEntity? = null
) : IPageSectionEntity
