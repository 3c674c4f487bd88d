package app.model2

/**
 * @property id Unique identifier for this page
 * @property title Title of the page
 * @property section Section attached to this page
 */
data class MosaicPage(
    val id: String,
    val title: String?,
    val section: ListSection,
    val analytics: Map<String, Any>,
        val integrations: PageIntegrationItem?
) {


}
