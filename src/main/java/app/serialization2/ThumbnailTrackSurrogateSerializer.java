/*
 * Reads and writes a ThumbnailTrackSurrogate as up to three nullable elements: url, id and a
 * default flag. The descriptor is built with this serializer attached, and childSerializers
 * returns nullable string, string and boolean serializers in index order. serialize always writes
 * url but writes id and default only when they are non-null. deserialize records each element it
 * sees in a bitmask, which the surrogate's constructor receives as its first argument.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.UnknownFieldException;

public final class ThumbnailTrackSurrogateSerializer implements GeneratedSerializer {
    public static final ThumbnailTrackSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        ThumbnailTrackSurrogateSerializer thumbnailTrackSurrogateSerializer = new ThumbnailTrackSurrogateSerializer();
        INSTANCE = thumbnailTrackSurrogateSerializer;
        // url is declared required while id and default are optional, so input may leave out the
        // last two but not url.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ThumbnailTrackSurrogate", thumbnailTrackSurrogateSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("url", false);
        pluginGeneratedSerialDescriptor.addElement("id", true);
        pluginGeneratedSerialDescriptor.addElement("default", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Every element is nullable, including url, which is required yet may carry an explicit
        // null.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ThumbnailTrackSurrogate self = (ThumbnailTrackSurrogate) value;
        PluginGeneratedSerialDescriptor desc = ThumbnailTrackSurrogateSerializer.descriptor;
        CompositeEncoder structureEncoder = encoder.beginStructure(desc);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;

        // url is written unconditionally, so a null url still appears as an explicit null element.
        structureEncoder.encodeNullableSerializableElement(desc, 0, stringSerializer, self.url);
        // The optional elements are only written when present
        String id = self.id;
        if (id != null) {
            structureEncoder.encodeNullableSerializableElement(desc, 1, stringSerializer, id);
        }
        // Example: a surrogate with url set, id null and default true writes elements 0 and 2
        // only. Decoding that gives mask 1|4 = 5 and leaves id null.
        Boolean isDefault = self.getDefault();
        if (isDefault != null) {
            structureEncoder.encodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, isDefault);
        }

        structureEncoder.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder cDec = decoder.beginStructure(desc);
        String url = null;
        boolean decoding = true;
        // same is the presence bitmask: 1 is url, 2 is id, 4 is default.
        int same = 0;
        String content = null;
        Boolean isDefault = null;
        while (decoding) {
            int idx = cDec.decodeElementIndex(desc);
            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                // The earlier url is passed as the old value, so a repeated index just replaces
                // it.
                url = (String) cDec.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, url);
                same |= 1;
            } else if (idx == 1) {
                content = (String) cDec.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, content);
                same |= 2;
            } else if (idx == 2) {
                isDefault = (Boolean) cDec.decodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, isDefault);
                same |= 4;
            } else {
                throw new UnknownFieldException(idx);
            }
        }

        cDec.endStructure(desc);
        // No missing-field check happens here, not even for url; the mask goes first to the
        // constructor, along with the three values.
        return new ThumbnailTrackSurrogate(same, url, content, isDefault);
    }
}
