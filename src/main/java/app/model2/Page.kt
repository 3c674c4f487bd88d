package app.model2

/**
 * Each section entry is a mutable list whose elements may be null.
 */
data class Page(
    val id: String,
    val title: String?,
    val sections: List<ArrayList<PageSection?>>,
    val analytics: Map<String, Source>,
        val integrations: PageIntegrationItem?
)
