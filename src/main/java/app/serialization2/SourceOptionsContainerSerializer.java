/*
 * Reads and writes a SourceOptionsContainer with three optional, nullable elements: a
 * persistent-poster flag, a start offset, and a timeline reference for that offset. The static
 * block sets up a shared instance and a descriptor that marks all three elements optional.
 * Encoding skips any element whose field is null, so an empty container becomes an empty
 * structure. Decoding reads elements in any order, records in a bit mask which ones arrived, then
 * fills a new container and leaves absent fields null.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import source.config.SourceType;

public final class SourceOptionsContainerSerializer implements GeneratedSerializer<SourceOptionsContainer> {
    public static final SourceOptionsContainerSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SourceOptionsContainerSerializer sourceOptionsContainerSerializer = new SourceOptionsContainerSerializer();
        INSTANCE = sourceOptionsContainerSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.SourceOptionsContainer", sourceOptionsContainerSerializer, 3);
        // The true flag marks each element optional, so input that leaves out any of them still
        // decodes. The count 3 above must match these calls.
        pluginGeneratedSerialDescriptor.addElement("persistentPoster", true);
        pluginGeneratedSerialDescriptor.addElement("startOffset", true);
        pluginGeneratedSerialDescriptor.addElement("startOffsetTimelineReference", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, SourceOptionsContainer value) {
        SourceOptionsContainer sourceOptionsContainer = (SourceOptionsContainer) value;
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Optional elements are only written when they hold a value.
        Boolean persistentPoster = sourceOptionsContainer.persistentPoster;
        if (persistentPoster != null) {
            // The skipped elements are optional in the descriptor, so output from here can always
            // be read back by deserialize, which treats them as null.
            beginStructure.encodeNullableSerializableElement(descriptor2, 0, BooleanSerializer.INSTANCE, persistentPoster);
        }
        Double startOffset = sourceOptionsContainer.startOffset;
        if (startOffset != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 1, DoubleSerializer.INSTANCE, startOffset);
        }
        SourceType startOffsetTimelineReference = sourceOptionsContainer.startOffsetTimelineReference;
        if (startOffsetTimelineReference != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 2, TimelineReferencePointSerializer.INSTANCE, startOffsetTimelineReference);
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Each slot wraps its serializer as nullable because the fields can hold null. The order
        // is poster, offset, timeline reference.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(TimelineReferencePointSerializer.INSTANCE)};
    }

    @Override
    public final SourceOptionsContainer deserialize(Decoder decoder) {
        SourceOptionsContainer sourceOptionsContainer;
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        // Locals start at null so that an element missing from the input stays null.
        SourceType timelineReferencePointSerializer = null;
        boolean zDecodeBooleanElement = true;
        Boolean bool = null;
        Double dDecodeNullableSerializableElement = null;
        int iDecodeElementIndex = 0;
        while (zDecodeBooleanElement) {
            // -1 ends the loop, and 0, 1 and 2 select an element.
            int iDecodeElementIndex2 = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            if (iDecodeElementIndex2 == -1) {
                zDecodeBooleanElement = false;
            } else if (iDecodeElementIndex2 == 0) {
                bool = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 0, BooleanSerializer.INSTANCE, bool);
                // Bit 0 records the poster flag, bit 1 the start offset and bit 2 the timeline
                // reference.
                iDecodeElementIndex |= 1;
            } else if (iDecodeElementIndex2 == 1) {
                dDecodeNullableSerializableElement = (Double) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 1, DoubleSerializer.INSTANCE, dDecodeNullableSerializableElement);
                iDecodeElementIndex |= 2;
            } else {
                if (iDecodeElementIndex2 != 2) {
                    // An index above 2 cannot map to an element, so decoding is aborted.
                    throw new UnknownFieldException(iDecodeElementIndex2);
                }
                // The earlier result is passed in as the previous value, so a repeated key is
                // decoded with it available.
                timelineReferencePointSerializer = (SourceType) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 2, TimelineReferencePointSerializer.INSTANCE, timelineReferencePointSerializer);
                iDecodeElementIndex |= 4;
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // The container is built with the no-argument constructor, and its fields are then set
        // from the mask instead of being passed to a constructor.
        SourceOptionsContainer sourceOptionsContainer2 = new SourceOptionsContainer();
        // A clear bit sets the field to null explicitly. For example, mask 2 gives poster null,
        // offset set and reference null.
        if ((iDecodeElementIndex & 1) == 0) {
            sourceOptionsContainer2.persistentPoster = null;
        } else {
            sourceOptionsContainer2.persistentPoster = bool;
        }
        if ((iDecodeElementIndex & 2) == 0) {
            sourceOptionsContainer2.startOffset = null;
            // sourceOptionsContainer is just another name for sourceOptionsContainer2, so writes
            // through either name land on the object that is returned.
            sourceOptionsContainer = sourceOptionsContainer2;
        } else {
            sourceOptionsContainer2.startOffset = dDecodeNullableSerializableElement;
            sourceOptionsContainer = sourceOptionsContainer2;
        }
        if ((iDecodeElementIndex & 4) == 0) {
            sourceOptionsContainer.startOffsetTimelineReference = null;
        } else {
            sourceOptionsContainer2.startOffsetTimelineReference = timelineReferencePointSerializer;
        }
        return sourceOptionsContainer2;
    }
}
