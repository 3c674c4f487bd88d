package app.model2

/**
 * "More info" panel of an item or a player section.
 */
data class MoreInfo(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val seasons: String?,
    val tags: PageTags?,
    val metadata: List<Metadata>?,
    val publicationInfos: InfoDate?,
    val broadcastInfos: InfoDate?
)
