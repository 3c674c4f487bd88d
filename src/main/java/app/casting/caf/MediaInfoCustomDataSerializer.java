/*
 * Converts the cast media custom data to and from a structured form with three fields: an optional
 * DRM config, optional metadata and required source options. serialize writes the fields by index.
 * The DRM config goes through CafDrmConfigSerializer directly, and the other two use
 * MediaInfoCustomData's lazy serializer array. deserialize gathers the fields in any order, marks
 * each one in a bit mask, and passes the mask and the values to the MediaInfoCustomData
 * constructor. Element indices 0 to 2 must line up across the descriptor, serialize, deserialize
 * and childSerializers.
 */
package app.casting.caf;

import java.util.Map;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class MediaInfoCustomDataSerializer implements GeneratedSerializer {
    public static final MediaInfoCustomDataSerializer INSTANCE;
    private static final SerialDescriptor descriptor;
    
    static {
        // The singleton must exist before the descriptor, which takes it as an argument.
        INSTANCE = new MediaInfoCustomDataSerializer();
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.casting.data.caf.MediaInfoCustomData", MediaInfoCustomDataSerializer.INSTANCE, 3);
        serialDescriptor.addElement("drm", false);
        serialDescriptor.addElement("metadata", false);
        serialDescriptor.addElement("options", false);
        descriptor = serialDescriptor;
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return MediaInfoCustomDataSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final MediaInfoCustomData mediaInfoCustomData = (MediaInfoCustomData) value;
        final SerialDescriptor descriptor = MediaInfoCustomDataSerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // The nullable variant lets a null drm be written; CafDrmConfigSerializer handles the
        // value when it is present.
        composite.encodeNullableSerializableElement(descriptor, 0, CafDrmConfigSerializer.INSTANCE, mediaInfoCustomData.drm);
        final Lazy[] childSerializers = MediaInfoCustomData.childSerializers;
        composite.encodeNullableSerializableElement(descriptor, 1, (KSerializer) childSerializers[1].getValue(), mediaInfoCustomData.metadata);
        // options is written with the plain, non-nullable call, so only drm and metadata may be
        // null here.
        composite.encodeSerializableElement(descriptor, 2, (KSerializer) childSerializers[2].getValue(), mediaInfoCustomData.options);
        composite.endStructure(descriptor);
    }
    
    @Override
    public final KSerializer[] childSerializers() {
        final Lazy[] childSerializers = MediaInfoCustomData.childSerializers;
        // The nullable wrappers on slots 0 and 1 match the nullable encode and decode calls, and
        // slot 2 stays non-nullable for options.
        return new KSerializer[] { BuiltinSerializersKt.getNullable(CafDrmConfigSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) childSerializers[1].getValue()), (KSerializer) childSerializers[2].getValue() };
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = MediaInfoCustomDataSerializer.descriptor;
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        final Lazy[] childSerializers = MediaInfoCustomData.childSerializers;
        // bit n is set once field n has been read
        int seen = 0;
        // All three fields start as null; one that never appears is left null, with its bit clear
        // in seen.
        Map metadata = null;
        CafDrmConfig cafDrmConfig = null;
        CafSourceOptions options = null;
        boolean reading = true;
        while (reading) {
            final int index = composite.decodeElementIndex(descriptor);
            // -1 marks the end of the structure and is the only way out of the loop.
            if (index == -1) {
                reading = false;
            }
            else if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        // Any index other than 0, 1 or 2 aborts decoding with
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    // The earlier options value is passed in as the old value, so a repeated
                    // element is decoded with it in hand.
                    options = (CafSourceOptions) composite.decodeSerializableElement(descriptor, 2, (KSerializer) childSerializers[2].getValue(), options);
                    seen |= 0x4;
                }
                else {
                    metadata = (Map) composite.decodeNullableSerializableElement(descriptor, 1, (KSerializer) childSerializers[1].getValue(), metadata);
                    seen |= 0x2;
                }
            }
            else {
                // A null in the input is accepted and still sets bit 0x1, so seen records that the
                // field was present even when its value is null.
                cafDrmConfig = (CafDrmConfig) composite.decodeNullableSerializableElement(descriptor, 0, CafDrmConfigSerializer.INSTANCE, cafDrmConfig);
                seen |= 0x1;
            }
        }
        composite.endStructure(descriptor);
        // No presence check is done here. For example, input with only options gives seen = 0x4,
        // and drm and metadata stay null.
        return new MediaInfoCustomData(seen, cafDrmConfig, metadata, options);
    }
}
