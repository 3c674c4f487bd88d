package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

// payload data for forgot password request
@JsonClass(generateAdapter = true)
internal data class ForgotPasswordEntity(val email: String, val clientId: String)
