/*
 * Serializes to a JSON object holding one integer progress field.
 */
package com.velnemex.ethanol.repository.rmc.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ContinueWatchingProgressBody(val progress: Int)
