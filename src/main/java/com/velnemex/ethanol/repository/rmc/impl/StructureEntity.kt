/*
 * Moshi-generated adapter parses structure JSON into config, theme and menu entities.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

/**
 * With no defaults, all three fields must be present and non-null.
 */
@JsonClass(generateAdapter = true)
internal data class StructureEntity(
    val config: ConfigEntity,
    val theme: ThemeEntity,
    val menu: List<MenuElementEntity>,
)
