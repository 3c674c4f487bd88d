/*
 * Converts the cast DRM configuration to and from a structured form with four fields in a fixed
 * order: protection system, license URL, headers and credentials flag. serialize writes all four
 * fields by index between beginStructure and endStructure. deserialize reads elements in whatever
 * order the decoder reports them, records each one in a bit mask, and passes the mask and the
 * values to the CafDrmConfig constructor. The index order set in the static block must match the
 * indices used in serialize, deserialize and childSerializers. Fields 0 and 2 get their
 * serializers from CafDrmConfig's lazy array, and fields 1 and 3 use the built-in string and
 * boolean serializers.
 */
package app.casting.caf;

import app.drm3.DrmSystem;

import java.util.Map;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class CafDrmConfigSerializer implements GeneratedSerializer {
    public static final CafDrmConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;
    
    static {
        // INSTANCE must be assigned before the descriptor is built, because the descriptor
        // constructor takes it as an argument; swapping these two steps would give the descriptor
        // null.
        INSTANCE = new CafDrmConfigSerializer();
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.casting.data.caf.CafDrmConfig", CafDrmConfigSerializer.INSTANCE, 4);
        // Each addElement call takes the next index, from 0 to 3, and the false flag marks the
        // element as not optional.
        serialDescriptor.addElement("protectionSystem", false);
        serialDescriptor.addElement("licenseUrl", false);
        serialDescriptor.addElement("headers", false);
        serialDescriptor.addElement("withCredentials", false);
        descriptor = serialDescriptor;
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return CafDrmConfigSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final CafDrmConfig cafDrmConfig = (CafDrmConfig) value;
        final SerialDescriptor descriptor = CafDrmConfigSerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // Only slots 0 and 2 of this lazy array are read; getValue resolves each serializer the
        // first time it is used.
        final Lazy[] childSerializers = CafDrmConfig.childSerializers;
        composite.encodeSerializableElement(descriptor, 0, (KSerializer) childSerializers[0].getValue(), cafDrmConfig.protectionSystem);
        composite.encodeStringElement(descriptor, 1, cafDrmConfig.licenseUrl);
        composite.encodeSerializableElement(descriptor, 2, (KSerializer) childSerializers[2].getValue(), cafDrmConfig.headers);
        composite.encodeBooleanElement(descriptor, 3, cafDrmConfig.withCredentials);
        composite.endStructure(descriptor);
    }
    
    @Override
    public final KSerializer[] childSerializers() {
        final Lazy[] childSerializers = CafDrmConfig.childSerializers;
        // The entries of this array must follow element indices 0 to 3, one serializer per field.
        return new KSerializer[] { (KSerializer) childSerializers[0].getValue(), StringSerializer.INSTANCE, (KSerializer) childSerializers[2].getValue(), BooleanSerializer.INSTANCE };
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = CafDrmConfigSerializer.descriptor;
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        final Lazy[] childSerializers = CafDrmConfig.childSerializers;
        // bit n is set once field n has been read
        int seen = 0;
        // These defaults stay in place for any field that never appears; only the seen mask tells
        // a default apart from a value that was read.
        boolean withCredentials = false;
        DrmSystem protectionSystem = null;
        String licenseUrl = null;
        Map headers = null;
        boolean reading = true;
        while (reading) {
            final int index = composite.decodeElementIndex(descriptor);
            // -1 is the decoder's end-of-structure signal and is the only way out of the loop.
            if (index == -1) {
                reading = false;
            }
            else if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            // Any index outside 0 to 3 stops decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        withCredentials = composite.decodeBooleanElement(descriptor, 3);
                        seen |= 0x8;
                    }
                    else {
                        // The earlier headers value is passed in as the old value, so a repeated
                        // field is decoded with it in hand instead of from scratch.
                        headers = (Map) composite.decodeSerializableElement(descriptor, 2, (KSerializer) childSerializers[2].getValue(), headers);
                        seen |= 0x4;
                    }
                }
                else {
                    licenseUrl = composite.decodeStringElement(descriptor, 1);
                    seen |= 0x2;
                }
            }
            else {
                protectionSystem = (DrmSystem) composite.decodeSerializableElement(descriptor, 0, (KSerializer) childSerializers[0].getValue(), protectionSystem);
                seen |= 0x1;
            }
        }
        composite.endStructure(descriptor);
        // No presence check happens here; the mask travels to the constructor with the values. For
        // example, input that holds only protectionSystem and licenseUrl gives seen = 0x3, and
        // headers stays null.
        return new CafDrmConfig(seen, protectionSystem, licenseUrl, headers, withCredentials);
    }
}
