package app.model2

/**
 * A content page: its list sections in server order.
 */
data class Page(
    val id: String,
    val title: String?,
    val sections: List<ListSection>,
    val analytics: Map<String, Any>,
        val integrations: PageIntegrationItem?
)
