/*
 * Writes SourceType as the plain string "start" or "end" and reads it back the same way. The
 * descriptor is a getter that builds a new primitive string descriptor on each access.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import source.config.SourceType
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimelineReferencePointSerializer : KSerializer<SourceType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("TimelineReferencePoint", PrimitiveKind.STRING)

    /**
     * The when has no else branch, so it compiles only while Start and End are the only SourceType
     * cases; adding a case requires a new string here.
     */
    override fun serialize(encoder: Encoder, value: SourceType) {
        encoder.encodeString(
            when (value) {
                SourceType.Start -> "start"
                SourceType.End -> "end"
            },
        )
    }

    // Any value other than "end" reads as Start
    override fun deserialize(decoder: Decoder): SourceType = when (decoder.decodeString()) {
        "end" -> SourceType.End
        else -> SourceType.Start
    }
}
