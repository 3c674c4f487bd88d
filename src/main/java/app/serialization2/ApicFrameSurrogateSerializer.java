/*
 * Encodes and decodes ApicFrameSurrogate, a six-element structure of picture metadata and raw
 * picture bytes. The static block creates the single instance and a descriptor whose element order
 * fixes the indices used by serialize, childSerializers and deserialize. deserialize collects
 * values and a bit mask of the elements it saw, then passes both to the surrogate constructor.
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
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ApicFrameSurrogateSerializer implements GeneratedSerializer {

   public static final ApicFrameSurrogateSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;


   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      ApicFrameSurrogate surrogate = (ApicFrameSurrogate) value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // Non-null strings and the int use direct element calls; only description may be null.
      output.encodeStringElement(desc, 0, surrogate.mimeType);
      output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, surrogate.description);
      output.encodeIntElement(desc, 2, surrogate.pictureType);
      // pictureData is written whole through ByteArraySerializer.
      output.encodeSerializableElement(desc, 3, ByteArraySerializer.INSTANCE, surrogate.pictureData);
      output.encodeStringElement(desc, 4, surrogate.id);
      output.encodeStringElement(desc, 5, surrogate.type);
      output.endStructure(desc);
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // Order must match the descriptor: mimeType, description, pictureType, pictureData, id,
      // type; only description is wrapped as nullable.
      return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), IntSerializer.INSTANCE, ByteArraySerializer.INSTANCE, stringSerializer, stringSerializer};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      // pictureType defaults to 0 and the other values to null when their elements are absent; the
      // mask records which were read.
      int pictureType = 0;
      int seen = 0;
      String mimeType = null;
      String description = null;
      byte[] pictureData = null;
      String id = null;
      String type = null;
      boolean reading = true;

      // The loop has no condition: case -1 only leaves the switch, and the check after it ends
      // decoding.
      while (true) {
         final int index = input.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               // Each element sets bit 1 << index, so a full frame yields seen = 63.
               mimeType = input.decodeStringElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               description = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, description);
               seen |= 2;
               break;
            case 2:
               pictureType = input.decodeIntElement(descriptor, 2);
               seen |= 4;
               break;
            case 3:
               // The current array is passed along as the earlier value; a repeated key keeps the
               // last one read.
               pictureData = (byte[])input.decodeSerializableElement(descriptor, 3, ByteArraySerializer.INSTANCE, pictureData);
               seen |= 8;
               break;
            case 4:
               id = input.decodeStringElement(descriptor, 4);
               seen |= 16;
               break;
            case 5:
               type = input.decodeStringElement(descriptor, 5);
               seen |= 32;
               break;
            default:
               // Any other index aborts with UnknownFieldException.
               throw new UnknownFieldException(index);
         }

         if (!reading) {
            input.endStructure(descriptor);
            // The structure is closed before the surrogate is built from the mask and the six
            // values.
            return new ApicFrameSurrogate(seen, mimeType, description, pictureType, pictureData, id, type);
         }
      }
   }

   static {
      ApicFrameSurrogateSerializer serializer = new ApicFrameSurrogateSerializer();
      INSTANCE = serializer;
      // The count 6 must match the addElement calls below; each element is added as required.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ApicFrameSurrogate", (GeneratedSerializer)serializer, 6);
      desc.addElement("mimeType", false);
      desc.addElement("description", false);
      desc.addElement("pictureType", false);
      desc.addElement("pictureData", false);
      desc.addElement("id", false);
      desc.addElement("type", false);
      descriptor = desc;
   }
}
