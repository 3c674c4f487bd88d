package app.model2

import android.net.Uri

/**
 * One list section (rail, banner, grid) of a page, mapped from the backend's list section.
 * items and seeMore are filled in when a lazily loaded section is fetched.
 */
data class ListSection(
    val id: String,
    val title: String,
    val endpoint: Uri?,
    val cardSize: CardSize,
    val format: Format,
    val type: SectionType,
    val bannerType: BannerType,
    val style: SectionStyle,
    var items: List<PageItem>,
    var seeMore: SeeMore?,
    val totalItems: Int,
    val backgroundImage: Image?,
    val filter: ItemFilter?,
    val analytics: Map<String, Any?>
)
