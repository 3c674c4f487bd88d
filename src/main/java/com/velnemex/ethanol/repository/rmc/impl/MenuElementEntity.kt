/*
 * Describes one menu entry that Moshi decodes from JSON, mapping French keys such as titre and
 * icone onto English properties; a missing non-null string makes decoding fail, while active and
 * authent may be null.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuElementEntity(
    @Json(name = "titre") val title: String,
    @Json(name = "icone") val icon: String,
    @Json(name = "icone_active") val activeIcon: String,
    @Json(name = "page_id") val pageId: String,
    val endpoint: String,
    val active: Boolean?,
    val authent: Boolean?
)
