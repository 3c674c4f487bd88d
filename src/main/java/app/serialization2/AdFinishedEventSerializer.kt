/*
 * Converts an ad-finished event to and from a structure with a single element, ad, which is
 * optional and nullable. The descriptor, the writer and the reader each build the same contextual
 * serializer, which falls back to a nullable polymorphic Ad serializer, so all three must change
 * together. Reading accepts a missing field and gives a null ad in that case.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import ads.model.Ad
import app.playback.events.AdFinishedEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The suppression covers the casts of the nullable polymorphic serializer to KSerializer<Ad>,
 * which the contextual constructor expects as its non-null fallback type.
 */
@Suppress("UNCHECKED_CAST")
internal object AdFinishedEventSerializer : KSerializer<AdFinishedEvent> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdFinished") {
            element("ad", (ContextualSerializer(
                            Ad::class,
                            PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                            emptyArray(),
                        )).descriptor.nullable, isOptional = true)
        }

    override fun serialize(
        encoder: Encoder,
        value: AdFinishedEvent,
    ) {
        encoder.beginStructure(descriptor).run {
            // A null ad is left out unless the format asks for default values, so by default an
            // event without an ad is written as an empty structure.
            if (shouldEncodeElementDefault(descriptor, 0) || value.ad != null) {
                encodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    serializer =
                        ContextualSerializer(
                            Ad::class,
                            PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                            emptyArray(),
                        ),
                    value = value.ad,
                )
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): AdFinishedEvent {
        var ad: Ad? = null
        var hasAd = 0
        decoder.beginStructure(descriptor).run {
            var continueLoop = true
            while (continueLoop) {
                // Reads element indices until the decoder returns -1 for the end of the structure;
                // any index other than 0 is rejected rather than skipped.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> continueLoop = false
                    0 -> {
                        // Passing the earlier value lets the decoder merge or replace it if the
                        // key repeats.
                        ad =
                            decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer =
                                    ContextualSerializer(
                                        Ad::class,
                                        PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>,
                                        emptyArray(),
                                    ),
                                previousValue = ad,
                            )
                        hasAd = 1
                    }
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
            endStructure(descriptor)
            // Both branches give null when the field never arrived, so an empty input such as {}
            // and an explicit null both produce an event with a null ad.
            return AdFinishedEvent(if (hasAd != 0) ad else null)
        }
    }
}
