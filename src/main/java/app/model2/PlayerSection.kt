/*
 * Value object for one playable item: required id and title, optional text, image and dates, three
 * lock flags, and optional PageCta and MoreInfo.
 */
package app.model2

import java.util.ArrayList
import java.util.Date

data class PlayerSection(
    val id: String,
    val title: String,
    var videoInfo: VideoPlayingInfo?,
    val description: String?,
    val subTitle: String?,
    val endpoint: String?,
    val backgroundImage: Image?,
    val parentalLocked: Boolean,
    val geoBlocage: Boolean,
    val authentLock: Boolean,
    val tags: PageTags?,
    val publicationInfos: InfoDate?,
    val programStart: Date?,
    val programEnd: Date?,
    val broadcastInfos: InfoDate?,
    val cta: ArrayList<PageCta>?,
    val moreInfo: MoreInfo?
)
