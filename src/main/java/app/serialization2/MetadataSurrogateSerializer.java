/*
 * Encodes and decodes MetadataSurrogate as two elements: a list of entries and a start time. The
 * entries serializer comes lazily from MetadataSurrogate.childSerializers at index 0. The static
 * block builds the single instance and a descriptor whose element order fixes the indices used
 * everywhere else.
 */
package app.serialization2;

import java.util.List;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class MetadataSurrogateSerializer implements GeneratedSerializer {

   public static final MetadataSurrogateSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;


   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      MetadataSurrogate metadata = (MetadataSurrogate) value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      // Slot 0 of the lazy array is resolved here on each call and must handle the entries list
      // type.
      output.encodeSerializableElement(desc, 0, (KSerializer)MetadataSurrogate.childSerializers[0].getValue(), metadata.entries);
      // startTime is a primitive double, written without a nullable wrapper.
      output.encodeDoubleElement(desc, 1, metadata.startTime);
      output.endStructure(desc);
   }

   @Override
   public final KSerializer[] childSerializers() {
      Lazy[] serializers = MetadataSurrogate.childSerializers;
      // Order matches the descriptor: entries at 0, startTime at 1.
      return new KSerializer[]{(KSerializer)serializers[0].getValue(), (KSerializer)DoubleSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      Lazy[] serializers = MetadataSurrogate.childSerializers;
      List entries = null;
      // Stays 0.0 if startTime never appears; seen bit 2 tells this apart from an explicit 0.
      double startTime = 0.0D;
      boolean reading = true;
      int seen = 0;

      // Loops until -1; any index other than 0 or 1 throws UnknownFieldException.
      while (reading) {
         int index = input.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               startTime = input.decodeDoubleElement(descriptor, 1);
               seen |= 2;
            } else {
               entries = (List)input.decodeSerializableElement(descriptor, 0, (KSerializer)serializers[0].getValue(), entries);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      input.endStructure(descriptor);
      // No required-field check here; the mask, for example 3 when both elements were read, goes
      // to the constructor with the values.
      return new MetadataSurrogate(seen, entries, startTime);
   }

   static {
      MetadataSurrogateSerializer serializer = new MetadataSurrogateSerializer();
      INSTANCE = serializer;
      // 2 is the element count and must match the addElement calls below.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.MetadataSurrogate", (GeneratedSerializer)serializer, 2);
      desc.addElement("entries", false);
      desc.addElement("startTime", false);
      descriptor = desc;
   }
}
