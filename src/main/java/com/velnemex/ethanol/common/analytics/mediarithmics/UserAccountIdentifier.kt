/*
 * Moshi model that serializes to a JSON object with a "$type" key defaulting to USER_ACCOUNT, plus
 * "$user_account_id" and "$compartment_id".
 */
package com.velnemex.ethanol.common.analytics.mediarithmics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAccountIdentifier(
    @Json(name = "\$type")
    val type: String = "USER_ACCOUNT",
    @Json(name = "\$user_account_id")
    val userId: String,
    @Json(name = "\$compartment_id")
    val compartmentId: String
)
