/*
 * Fetches settings by id and maps them section by section and item by item into a SettingsPage.
 * Missing analytics become an empty map.
 */
package app.auth

import app.mapping.EntityMappers
import app.model2.SectionItemType
import app.model2.SettingsPage
import app.model2.SettingsSection
import app.model2.SettingsSectionItem

class SettingsLoader(
    private val repository: SsoLoginManager,
    private val settingsId: String
) {
    suspend fun load(): SettingsPage {
        val entity = repository.dependencies.apiService.getSettings(settingsId)
        // An item's type is matched by upper-casing it and comparing it to SectionItemType names,
        // so "abc" matches a constant named ABC, and any unmatched type becomes UNK.
        // Call-to-action lists are mapped into an ArrayList and stay null when absent.
        return SettingsPage(
            id = entity.id,
            sections = entity.sections.map { section ->
                SettingsSection(
                    title = section.title,
                    items = section.items.map { item ->
                        SettingsSectionItem(
                            id = item.id,
                            type = SectionItemType.values().find { it.name == item.type.uppercase() } ?: SectionItemType.UNK,
                            title = item.title,
                            subtitle = item.subtitle,
                            description = item.description,
                            cta = item.cta?.map(EntityMappers::toCallToAction)?.let { ArrayList(it) },
                            htmlText = item.htmlText,
                            qrUrl = item.qrUrl,
                        )
                    }
                )
            },
            analytics = entity.analytics ?: emptyMap<String, Any>(),
            integrations = EntityMappers.toIntegration(entity.integrations)
        )
    }
}
