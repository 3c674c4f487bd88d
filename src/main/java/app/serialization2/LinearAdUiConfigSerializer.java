/*
 * Converts a PlayerWarningHolder to and from a structure with a single required boolean,
 * requestsUi, under the serial name held in the descriptor. serialize always writes the flag.
 * deserialize reads it and rejects other indices. It throws a missing-field error if the flag
 * never appears.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import ads.model.PlayerWarningHolder;
import kotlinx.serialization.UnknownFieldException;

public final class LinearAdUiConfigSerializer implements KSerializer {
    public static final LinearAdUiConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new LinearAdUiConfigSerializer();
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.LinearAdUiConfig", null, 1);
        descriptor.addElement("requestsUi", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PlayerWarningHolder playerWarningHolder = (PlayerWarningHolder) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        compositeEncoder.encodeBooleanElement(serialDescriptor, 0, playerWarningHolder.requestsUi);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        // false is only a placeholder; the seenFields check keeps a missing flag from silently
        // becoming false.
        boolean requestsUi = false;
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                requestsUi = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                // A repeated element overwrites the earlier value and leaves seenFields at 1.
                seenFields = 1;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Example: an empty structure gives seenFields 0, so the missing-field error is thrown
        // instead of returning requestsUi as false.
        if (1 != seenFields) {
            // throwMissingFieldException throws, so throw null is unreachable.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, serialDescriptor);
            throw null;
        }
        return new PlayerWarningHolder(requestsUi);
    }
}
