/*
 * Bundles list sections, optional suggestion strings, an untyped analytics map and optional
 * integrations into one value.
 */
package app.model2

data class SearchPage(
    val id: String,
    val title: String?,
    val sections: List<ListSection>,
    val suggests: List<String>?,
    val analytics: Map<*, *>,
    val integrations: PageIntegrationItem?
)
