/*
 * Reads and writes AudioTrackSurrogate as a six-element structure: url, label, id, default, lang
 * and roles, at indexes 0 to 5. serialize writes every element in index order. deserialize accepts
 * elements in whatever order the decoder reports them and records each one in a bitmask. It then
 * passes the mask and the values to the surrogate's constructor. The roles serializer is not built
 * here; all three methods take it from index 5 of the surrogate's lazy childSerializers array, so
 * reads and writes of roles agree.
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
import kotlin.Lazy;

import java.util.List;
import kotlinx.serialization.UnknownFieldException;

public final class AudioTrackSurrogateSerializer implements GeneratedSerializer {
   public static final AudioTrackSurrogateSerializer INSTANCE = new AudioTrackSurrogateSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      AudioTrackSurrogate surrogate = (AudioTrackSurrogate) value;
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // url, label and lang may be null and go through the nullable element path with
      // StringSerializer. id is written as a plain string and default as a boolean.
      composite.encodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, surrogate.url);
      composite.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, surrogate.label);
      composite.encodeStringElement(serialDescriptor, 2, surrogate.id);
      composite.encodeBooleanElement(serialDescriptor, 3, surrogate.getDefault());
      composite.encodeNullableSerializableElement(serialDescriptor, 4, stringSerializer, surrogate.lang);
      // Index 5 of AudioTrackSurrogate.childSerializers holds the serializer for the roles list;
      // getValue creates it on first use and returns the same one afterwards.
      composite.encodeSerializableElement(serialDescriptor, 5, (KSerializer) AudioTrackSurrogate.childSerializers[5].getValue(), surrogate.roles);
      composite.endStructure(serialDescriptor);
   }

   @Override
   public final KSerializer[] childSerializers() {
      Lazy[] lazySerializers = AudioTrackSurrogate.childSerializers;
      // Entries must follow the descriptor's element indexes. The nullable wrappers at 0, 1 and 4
      // match the nullable writes in serialize.
      Object[] serializers = new KSerializer[6];
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      serializers[0] = BuiltinSerializersKt.getNullable(stringSerializer);
      serializers[1] = BuiltinSerializersKt.getNullable(stringSerializer);
      serializers[2] = stringSerializer;
      serializers[3] = BooleanSerializer.INSTANCE;
      serializers[4] = BuiltinSerializersKt.getNullable(stringSerializer);
      serializers[5] = lazySerializers[5].getValue();
      return (KSerializer[]) serializers;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      Lazy[] lazySerializers = AudioTrackSurrogate.childSerializers;
      boolean reading = true;
      // bitmask of the elements that were read
      int seen = 0;
      boolean isDefault = false;
      String url = null;
      String label = null;
      String id = null;
      String lang = null;
      List roles = null;

      while(reading) {
         int index = composite.decodeElementIndex(serialDescriptor);
         // Element i sets bit 1 << i. For example, input holding only id and default gives seen =
         // 4 | 8 = 12. -1 ends the loop, and any index outside 0 to 5 raises
         // UnknownFieldException.
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            // The current url is passed back as the previous value; if the element appears twice,
            // the variable holds the later result.
            url = (String) composite.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, url);
            seen |= 1;
            break;
         case 1:
            label = (String) composite.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, label);
            seen |= 2;
            break;
         case 2:
            id = composite.decodeStringElement(serialDescriptor, 2);
            seen |= 4;
            break;
         case 3:
            isDefault = composite.decodeBooleanElement(serialDescriptor, 3);
            seen |= 8;
            break;
         case 4:
            lang = (String) composite.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, lang);
            seen |= 16;
            break;
         case 5:
            // Uses the same lazy roles serializer as serialize and childSerializers.
            roles = (List) composite.decodeSerializableElement(serialDescriptor, 5, (KSerializer) lazySerializers[5].getValue(), roles);
            seen |= 32;
            break;
         default:
            throw new UnknownFieldException(index);
         }
      }

      composite.endStructure(serialDescriptor);
      // Elements that were never read reach the constructor as null or false, and the bitmask goes
      // with them.
      return new AudioTrackSurrogate(seen, url, label, id, isDefault, lang, roles);
   }

   static {
      // INSTANCE is already set here because it is declared above. All six elements are added as
      // non-optional, in the same order as the indexes used in serialize and deserialize.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.AudioTrackSurrogate", INSTANCE, 6);
      serialDescriptor.addElement("url", false);
      serialDescriptor.addElement("label", false);
      serialDescriptor.addElement("id", false);
      serialDescriptor.addElement("default", false);
      serialDescriptor.addElement("lang", false);
      serialDescriptor.addElement("roles", false);
      descriptor = serialDescriptor;
   }
}
