/*
 * Holds a schedule list that ScheduleSurrogateSerializer encodes and decodes.
 */
package app.serialization2

import kotlinx.serialization.Serializable

@Serializable(with = ScheduleSurrogateSerializer::class)
internal data class ScheduleSurrogate(
    val schedule: List<Any>,
)
