/*
 * Pairs a required title with an ordered list of settings items; the list may be empty.
 */
package app.model2

data class SettingsSection(
    val title: String,
    val items: List<SettingsSectionItem>
)
