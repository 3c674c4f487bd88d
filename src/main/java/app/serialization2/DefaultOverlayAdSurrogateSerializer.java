/*
 * Converts OverlayAdSurrogate to and from a seven-element structure: two ints, a boolean, three
 * nullable strings and a nullable AdTagUrlHolder. It implements GeneratedSerializer, passes itself
 * into its descriptor and reports child serializers, so the descriptor can describe each element's
 * type. The serializer for the seventh element comes lazily from
 * OverlayAdSurrogate.childSerializers, and childSerializers, serialize and deserialize all use it
 * in that slot. Decoding hands the collected values and a presence mask straight to a constructor,
 * so this class performs no missing-field check of its own.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.Lazy;

import ads.model.AdTagUrlHolder;
import kotlinx.serialization.UnknownFieldException;

public final class DefaultOverlayAdSurrogateSerializer implements GeneratedSerializer {
    public static final DefaultOverlayAdSurrogateSerializer INSTANCE = new DefaultOverlayAdSurrogateSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // INSTANCE is declared above this block, so it is already set when passed here; moving
        // that field below the block would pass null. Every element is added as non-optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DefaultOverlayAdSurrogate", INSTANCE, 7);
        pluginGeneratedSerialDescriptor.addElement("width", false);
        pluginGeneratedSerialDescriptor.addElement("height", false);
        pluginGeneratedSerialDescriptor.addElement("isLinear", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("mediaFileUrl", false);
        pluginGeneratedSerialDescriptor.addElement("clickThroughUrl", false);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        Lazy[] lazyArr;
        lazyArr = OverlayAdSurrogate.childSerializers;
        // Array order must match element indexes 0 to 6. The three strings and the data element
        // are wrapped with getNullable because their values may be null.
        return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) lazyArr[6].getValue())};
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        OverlayAdSurrogate value = (OverlayAdSurrogate) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        beginStructure.encodeIntElement(descriptor2,0, value.width);
        beginStructure.encodeIntElement(descriptor2,1, value.height);
        beginStructure.encodeBooleanElement(descriptor2, 2, value.isLinear);
        // One StringSerializer instance is shared by elements 3 to 5.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        beginStructure.encodeNullableSerializableElement(descriptor2, 3, stringSerializer, value.id);
        beginStructure.encodeNullableSerializableElement(descriptor2, 4, stringSerializer, value.mediaFileUrl);
        beginStructure.encodeNullableSerializableElement(descriptor2, 5, stringSerializer, value.clickThroughUrl);
        // getValue resolves the Lazy at index 6, creating the data serializer on first use and
        // returning that same instance afterwards.
        beginStructure.encodeNullableSerializableElement(descriptor2, 6, (KSerializer) OverlayAdSurrogate.childSerializers[6].getValue(), value.data);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public OverlayAdSurrogate deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        Lazy[] lazyArr = OverlayAdSurrogate.childSerializers;
        int i10 = 0;
        boolean z10 = true;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        AdTagUrlHolder adTagUrlHolder = null;
        boolean z11 = false;
        int i11 = 0;
        int i12 = 0;
        // Elements may arrive in any order, and each sets its own bit, from 1 for width up to 64
        // for data. A complete object therefore yields mask 127.
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            switch (decodeElementIndex) {
                case -1:
                    z10 = false;
                    break;
                case 0:
                    i10 = beginStructure.decodeIntElement(descriptor2, 0);
                    i11 |= 1;
                    break;
                case 1:
                    i12 = beginStructure.decodeIntElement(descriptor2, 1);
                    i11 |= 2;
                    break;
                case 2:
                    z11 = beginStructure.decodeBooleanElement(descriptor2, 2);
                    i11 |= 4;
                    break;
                case 3:
                    str3 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, str3);
                    i11 |= 8;
                    break;
                case 4:
                    str4 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, str4);
                    i11 |= 16;
                    break;
                case 5:
                    str5 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, str5);
                    i11 |= 32;
                    break;
                case 6:
                    // The previous holder is passed as the old value, so a repeated data element
                    // replaces it.
                    adTagUrlHolder = (AdTagUrlHolder) beginStructure.decodeNullableSerializableElement(descriptor2, 6, (KSerializer) lazyArr[6].getValue(), adTagUrlHolder);
                    i11 |= 64;
                    break;
                default:
                    // Any index outside 0 to 6, other than the -1 end marker, ends decoding with
                    // UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor2);
        // The mask travels as the first argument together with every value, including the zero or
        // null values of elements never read. Example: missing height gives mask 125 and height 0.
        return new OverlayAdSurrogate(i11, i10, i12, z11, str3, str4, str5, adTagUrlHolder);
    }
}
