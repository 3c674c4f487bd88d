/*
 * Converts CafSourceOptions to and from a structure with two boolean elements, withCredentials at
 * index 0 and manifestWithCredentials at index 1. serialize writes both booleans in index order.
 * deserialize reads them in any order, sets a bit for each, and rejects input that lacks either
 * one before it constructs the options. The descriptor has no generated-serializer link because
 * this class implements plain KSerializer.
 */
package app.serialization2;

import app.casting.caf.CafSourceOptions;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class CafSourceOptionsSerializer implements KSerializer {
    public static final CafSourceOptionsSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;
    
    static {
        INSTANCE = new CafSourceOptionsSerializer();
        // The two addElement calls fix the indices used below: 0 for withCredentials and 1 for
        // manifestWithCredentials.
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.casting.data.caf.CafSourceOptions", null, 2);
        serialDescriptor.addElement("withCredentials", false);
        serialDescriptor.addElement("manifestWithCredentials", false);
        descriptor = serialDescriptor;
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return CafSourceOptionsSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final CafSourceOptions cafSourceOptions = (CafSourceOptions) value;
        final PluginGeneratedSerialDescriptor descriptor = CafSourceOptionsSerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        composite.encodeBooleanElement(descriptor, 0, cafSourceOptions.withCredentials);
        composite.encodeBooleanElement(descriptor, 1, cafSourceOptions.manifestWithCredentials);
        composite.endStructure(descriptor);
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = CafSourceOptionsSerializer.descriptor;
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        // bit n is set once field n has been read
        int seen = 0;
        // These false defaults are never returned for a missing field, because the mask check
        // below throws first.
        boolean withCredentials = false;
        boolean manifestWithCredentials = false;
        boolean reading = true;
        while (reading) {
            final int index = composite.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // An index other than -1, 0 or 1 aborts decoding with
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    manifestWithCredentials = composite.decodeBooleanElement(descriptor, 1);
                    seen |= 0x2;
                }
                else {
                    withCredentials = composite.decodeBooleanElement(descriptor, 0);
                    seen |= 0x1;
                }
            }
            else {
                reading = false;
            }
        }
        composite.endStructure(descriptor);
        // both fields are required
        if (3 != (seen & 3)) {
            // Example: input with only withCredentials gives seen = 0x1, so 0x1 != 3 and the
            // missing-field exception is raised with 1 against 3.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, descriptor);
            // The call above does not return; this throw only ends the branch.
            throw null;
        }
        // Both flags were present here; a repeated element keeps the last value read.
        return new CafSourceOptions(withCredentials, manifestWithCredentials);
    }
}
