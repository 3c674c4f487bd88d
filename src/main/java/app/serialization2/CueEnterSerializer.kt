/*
 * Turns a CueEnter event into JSON by building a CueEventSurrogate from the event's cue and
 * passing it to the surrogate's generated serializer, which writes the elements. Both start and
 * end are taken from cue.time.
 */
package app.serialization2

import app.playback.events.CueEnter
import app.util5.LayoutHelper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Write-only, like CueExitSerializer: a CueEnter is written as a CueEventSurrogate built from its
 * cue, under the surrogate's descriptor. Decoding always throws.
 */
object CueEnterSerializer : KSerializer<CueEnter> {
    @Suppress("UNCHECKED_CAST")
    private val surrogateSerializer = CueEventSurrogate.Companion.serializer() as KSerializer<CueEventSurrogate>

    /**
     * Reuses the surrogate's element layout under the event's own serial name, so the output has
     * the surrogate's shape but is named as a PlayerEvent.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor("PlayerEvent.CueEnter", surrogateSerializer.descriptor)

    override fun serialize(encoder: Encoder, value: CueEnter) {
        val cue = value.cue
        // The cue's WebVTT settings come from LayoutHelper.toCueSettings.
        encoder.encodeSerializableValue(
            surrogateSerializer,
            CueEventSurrogate(cue.time, cue.time, cue.text, cue.html, cue.image, LayoutHelper.toCueSettings(cue)),
        )
    }

    override fun deserialize(decoder: Decoder): CueEnter =
        throw NotImplementedError("Deserializing PlayerEvent.CueEnter not implemented")
}
