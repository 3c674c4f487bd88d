/*
 * Converts DurationChange events to and from JSON through DurationChangedSurrogate, whose
 * generated serializer handles the elements. This object only maps between the event's two doubles
 * and the surrogate's two strings, in the order from, to.
 */
package app.serialization2

import app.playback.events.DurationChange
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a DurationChange through DurationChangedSurrogate, with both durations as text, so an
 * infinite duration ("Infinity") survives the JSON form.
 */
object DurationChangedSerializer : KSerializer<DurationChange> {
    override val descriptor: SerialDescriptor =
        SerialDescriptor("SourceEvent.DurationChanged", DurationChangedSurrogateSerializer.INSTANCE.descriptor)

    override fun serialize(encoder: Encoder, value: DurationChange) {
        encoder.encodeSerializableValue(
            DurationChangedSurrogateSerializer.INSTANCE as KSerializer<DurationChangedSurrogate>,
            DurationChangedSurrogate(value.from.toString(), value.to.toString()),
        )
    }

    override fun deserialize(decoder: Decoder): DurationChange {
        val surrogate = decoder.decodeSerializableValue(
            DurationChangedSurrogateSerializer.INSTANCE as KSerializer<DurationChangedSurrogate>,
        )
        return DurationChange(surrogate.from.toDouble(), surrogate.to.toDouble())
    }
}
