/*
 * Groups one video section with optional recommendations and integrations, plus an untyped
 * analytics map.
 */
package app.model2

data class PlayerPage(
    val id: String,
    val title: String?,
    val video: PlayerSection,
    val recommendations: ListSection?,
    val integrations: PageIntegrationItem?,
    val analytics: Map<*, *>
)
