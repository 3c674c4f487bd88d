/*
 * Writes and reads ClientInfo for kotlinx.serialization by hand, against one descriptor built in
 * the static block. serialize writes the six fields in descriptor order and skips the two optional
 * ones while they hold their defaults, unless the format asks for defaults. deserialize accepts
 * the fields in any order and records each one it sees as a bit in a mask, which it passes with
 * the values to ClientInfo's bitmask constructor. childSerializers lists the element serializers
 * in the same index order.
 */
package app.licensing;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer of ClientInfo, the body of an impression report, with the six fields in the order of
 * its bitmask constructor: 0 sdkVersion, 1 apiKey, 2 appVersion, 3 timeoutMillis, 4 endpoint,
 * 5 region. sdkVersion and timeoutMillis are optional and left out while at their defaults;
 * debugMode is not sent.
 */
public final class ClientInfoSerializer implements GeneratedSerializer {
    /**
     * instance has to be set before the static block runs, because the descriptor is given it.
     * Java runs static initializers in textual order.
     */
    public static final ClientInfoSerializer instance = new ClientInfoSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The 6 is the element count. Each addElement takes the next index, so the order of these
        // calls fixes indices 0 to 5, and serialize and deserialize must use the same ones. The
        // true flag marks an element optional.
        PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor("app.licensing.ClientInfo", instance, 6);
        d.addElement("sdkVersion", true);
        d.addElement("apiKey", false);
        d.addElement("appVersion", false);
        d.addElement("timeoutMillis", true);
        d.addElement("endpoint", false);
        d.addElement("region", false);
        descriptor = d;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        // apiKey and appVersion share one nullable string serializer, at indices 1 and 2.
        KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        return new KSerializer[]{StringSerializer.INSTANCE, nullableString, nullableString,
                BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        ClientInfo info = (ClientInfo) obj;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // With encodeDefaults off, an sdkVersion equal to the default literal leaves the key out
        // entirely. Any other version is written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !"3.153.0".equals(info.sdkVersion)) {
            output.encodeStringElement(descriptor, 0, info.sdkVersion);
        }
        output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, info.apiKey);
        output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, info.appVersion);
        // timeoutMillis defaults to null, so null is left out unless defaults are requested, and a
        // set value such as 5000 is always written.
        if (output.shouldEncodeElementDefault(descriptor, 3) || info.timeoutMillis != null) {
            output.encodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, info.timeoutMillis);
        }
        output.encodeStringElement(descriptor, 4, info.endpoint);
        output.encodeStringElement(descriptor, 5, info.region);
        output.endStructure(descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        int mask = 0;
        String sdkVersion = null, apiKey = null, appVersion = null, endpoint = null, region = null;
        Long timeoutMillis = null;
        // decodeElementIndex returns indices in whatever order the input has them, until
        // DECODE_DONE. An index outside 0 to 5 reaches the default branch and throws.
        for (int index = input.decodeElementIndex(descriptor); index != CompositeDecoder.DECODE_DONE; index = input.decodeElementIndex(descriptor)) {
            switch (index) {
                case 0: sdkVersion = input.decodeStringElement(descriptor, 0); break;
                // The current value is passed as the previous one, so a repeated key simply
                // replaces it.
                case 1: apiKey = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, apiKey); break;
                case 2: appVersion = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, appVersion); break;
                case 3: timeoutMillis = (Long) input.decodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, timeoutMillis); break;
                case 4: endpoint = input.decodeStringElement(descriptor, 4); break;
                case 5: region = input.decodeStringElement(descriptor, 5); break;
                default: throw new UnknownFieldException(index);
            }
            // For example, input holding only apiKey, appVersion, endpoint and region sets bits 1,
            // 2, 4 and 5: 2+4+16+32 = 54. The missing sdkVersion and timeoutMillis are then known
            // to be absent, not null.
            mask |= 1 << index;
        }
        input.endStructure(descriptor);
        return new ClientInfo(mask, sdkVersion, apiKey, appVersion, timeoutMillis, endpoint, region);
    }
}
