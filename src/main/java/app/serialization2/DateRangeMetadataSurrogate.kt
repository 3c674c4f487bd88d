package app.serialization2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class DateRangeMetadataSurrogate(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val clientAttributes: Map<String, String>,
    @Required val type: String = "DATERANGE"
)
