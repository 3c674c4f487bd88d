/*
 * Moshi model whose JSON carries "$type", defaulting to USER_AGENT, and "$user_agent_id".
 */
package com.velnemex.ethanol.common.analytics.mediarithmics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAgentIdentifier(
    @Json(name = "\$type")
    val type: String = "USER_AGENT",
    @Json(name = "\$user_agent_id")
    val userAgentId: String
)
