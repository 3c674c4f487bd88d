/*
 * Moshi model of a settings page; unlike analytics, a missing or null integrations object makes
 * decoding fail.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SettingsEntity(
    val id: String,
    val sections: List<SettingsSectionEntity>,
    val analytics: Map<String, Any>? = null,
    val integrations: PageIntegrationEntity
)
