package app.serialization2

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * What the JSON form of an AdvertisingConfig carries: its schedule (through ScheduleSurrogate) and
 * the IMA UI elements, which are null unless set.
 */
@Serializable
internal data class AdvertisingConfigSurrogate(
    val schedule: ScheduleSurrogate,
    val imaUiElements: List<@Contextual Any>? = null,
)
