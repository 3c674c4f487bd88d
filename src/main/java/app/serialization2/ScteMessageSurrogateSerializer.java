/*
 * Encodes and decodes ScteMessageSurrogate as three elements: key, a nullable value, and type.
 * serialize writes them in index order. deserialize accepts them in any order, records each in a
 * bit mask and passes values and mask to the surrogate constructor. The static block creates the
 * single instance and a descriptor whose element order is the index contract.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ScteMessageSurrogateSerializer implements GeneratedSerializer {

   public static final ScteMessageSurrogateSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;


   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      ScteMessageSurrogate message = (ScteMessageSurrogate) value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // key and type are non-null strings written directly; only value goes through a nullable
      // serializer, so a null is written explicitly.
      output.encodeStringElement(desc, 0, message.key);
      output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, message.value);
      output.encodeStringElement(desc, 2, message.type);
      output.endStructure(desc);
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // Order matches the descriptor; slot 1 is the nullable one.
      return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      // Bits 1, 2 and 4 mark key, value and type; a full message yields 7.
      int seen = 0;
      String key = null;
      String value = null;
      String type = null;

      boolean reading = true;
      while (reading) {
         int index = input.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // Indices beyond 2 abort with UnknownFieldException.
                     throw new UnknownFieldException(index);
                  }

                  type = input.decodeStringElement(descriptor, 2);
                  seen |= 4;
               } else {
                  value = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value);
                  seen |= 2;
               }
            } else {
               key = input.decodeStringElement(descriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      input.endStructure(descriptor);
      // Unlike AdDataSurrogate, ApicFrameSurrogate and MetadataSurrogate, this constructor takes
      // the mask last, after key, value and type.
      return new ScteMessageSurrogate(key, value, type, seen);
   }

   static {
      ScteMessageSurrogateSerializer serializer = new ScteMessageSurrogateSerializer();
      INSTANCE = serializer;
      // 3 is the element count and must match the addElement calls below; all three are added as
      // required.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ScteMessageSurrogate", (GeneratedSerializer)serializer, 3);
      desc.addElement("key", false);
      desc.addElement("value", false);
      desc.addElement("type", false);
      descriptor = desc;
   }
}
