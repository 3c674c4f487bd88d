/*
 * Lists the three sign-in methods a user can have; Moshi reads and writes each constant under its
 * uppercase name.
 */
package com.velnemex.ethanol.repository.rmc.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AuthMethod {
    @Json(name = "SSO")
    SSO,

    @Json(name = "TRANSPARENT")
    TRANSPARENT,

    @Json(name = "ANONYMOUS")
    ANONYMOUS
}
