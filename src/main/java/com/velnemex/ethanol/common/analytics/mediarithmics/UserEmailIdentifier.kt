/*
 * Moshi model whose JSON carries "$type", defaulting to USER_EMAIL, and the email hash under
 * "$hash".
 */
package com.velnemex.ethanol.common.analytics.mediarithmics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserEmailIdentifier(
    @Json(name = "\$type")
    val type: String = "USER_EMAIL",
    @Json(name = "\$hash")
    val emailHash: String
)
