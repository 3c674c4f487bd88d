/*
 * Immutable data for one page item: texts, images, program start and end, tags, call-to-action
 * list and nested immersive, info and date details. Only id, seasons, parentalLocked, analytics
 * and isProgressAvailable are non-null.
 */
package app.model2

import java.util.Date

data class PageItem(
    val id: String,
    val title: String?,
    val logo: Image?,
    val backgroundImage: Image?,
    val programStart: Date?,
    val programEnd: Date?,
    val description: String?,
    val parentalLocked: Boolean,
    val tags: PageTags?,
    val trailer: String?,
    val cta: java.util.ArrayList<PageCta>?,
    val immersiveData: PageItemImmersiveData?,
    val seasons: String,
    val moreInfo: MoreInfo?,
    val contenu: ContentInfo?,
        val publicationInfos: InfoDate?,
        val broadcastInfos: InfoDate?,
        val filterOptions: List<String>?,
        val analytics: Map<String, Any?>,
        val isProgressAvailable : Boolean


)
