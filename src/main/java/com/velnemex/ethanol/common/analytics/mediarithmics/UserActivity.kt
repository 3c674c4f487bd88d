/*
 * Moshi model of one activity record: timestamp, app id, session status, a type defaulting to
 * APP_VISIT, identifiers and events, each written under a "$"-prefixed key.
 */
package com.velnemex.ethanol.common.analytics.mediarithmics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserActivity(
    @Json(name = "\$ts")
    val ts: Long,
    @Json(name = "\$app_id")
    val appId: String,
    @Json(name = "\$session_status")
    val sessionStatus: String,
    @Json(name = "\$type")
    val type: String = "APP_VISIT",
    @Json(name = "\$user_identifiers")
    val userIdentifiers: List<Any>,
    @Json(name = "\$events")
    val events: List<UserEvent>
)
