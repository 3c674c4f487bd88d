/*
 * Login payload of email, password and clientId, serialized under those same key names.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginCredsEntity(

    val email: String,
    val password: String,
    val clientId: String
)
