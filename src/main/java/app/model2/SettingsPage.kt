/*
 * Groups settings sections with an untyped analytics map and optional integrations; data class
 * equality compares them all.
 */
package app.model2

data class SettingsPage(
    val id: String,
    val sections: List<SettingsSection>,
    val analytics: Map<*, *>,
    val integrations: PageIntegrationItem?
)
