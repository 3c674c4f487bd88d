/*
 * Reads and writes GeobFrameSurrogate as six elements: mimeType, filename, description, data, id
 * and type. serialize writes every element in index order, with data as a byte array and the other
 * five as plain strings. deserialize loops over the indexes the decoder reports and fills the
 * local that matches each one. It marks each element in a bitmask and builds the surrogate from
 * the mask and the collected values.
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
import kotlinx.serialization.internal.ByteArraySerializer;

import kotlinx.serialization.UnknownFieldException;

/**
 * Element indexes 0 to 5 must agree across the descriptor names, b, c() and d. Only index 3,
 * "data", uses ByteArraySerializer.INSTANCE; the rest are strings.
 */
public final class GeobFrameSurrogateSerializer implements GeneratedSerializer {
   /**
    * Must stay declared above the static block, which passes INSTANCE to the descriptor while the
    * class initializes.
    */
   public static final GeobFrameSurrogateSerializer INSTANCE = new GeobFrameSurrogateSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      GeobFrameSurrogate surrogate = (GeobFrameSurrogate) value;
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      // The five strings go through encodeStringElement rather than a nullable path, so none of
      // them is written as null.
      composite.encodeStringElement(serialDescriptor, 0, surrogate.mimeType);
      composite.encodeStringElement(serialDescriptor, 1, surrogate.filename);
      composite.encodeStringElement(serialDescriptor, 2, surrogate.description);
      // The picture bytes use ByteArraySerializer, the same serializer childSerializers reports at
      // index 3 and deserialize reads with.
      composite.encodeSerializableElement(serialDescriptor, 3, ByteArraySerializer.INSTANCE, surrogate.data);
      composite.encodeStringElement(serialDescriptor, 4, surrogate.id);
      composite.encodeStringElement(serialDescriptor, 5, surrogate.type);
      composite.endStructure(serialDescriptor);
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, ByteArraySerializer.INSTANCE, stringSerializer, stringSerializer};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      // bitmask of the elements that were read
      int seen = 0;
      String mimeType = null;
      String filename = null;
      String description = null;
      byte[] data = null;
      String id = null;
      String type = null;

      while(reading) {
         int index = composite.decodeElementIndex(serialDescriptor);
         // Each index i sets bit 1 << i. For example, input holding only mimeType and data gives
         // seen = 1 | 8 = 9. -1 ends the loop, and any other index outside 0 to 5 throws
         // UnknownFieldException.
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            mimeType = composite.decodeStringElement(serialDescriptor, 0);
            seen |= 1;
            break;
         case 1:
            filename = composite.decodeStringElement(serialDescriptor, 1);
            seen |= 2;
            break;
         case 2:
            description = composite.decodeStringElement(serialDescriptor, 2);
            seen |= 4;
            break;
         case 3:
            data = (byte[]) composite.decodeSerializableElement(serialDescriptor, 3, ByteArraySerializer.INSTANCE, data);
            seen |= 8;
            break;
         case 4:
            id = composite.decodeStringElement(serialDescriptor, 4);
            seen |= 16;
            break;
         case 5:
            type = composite.decodeStringElement(serialDescriptor, 5);
            seen |= 32;
            break;
         default:
            throw new UnknownFieldException(index);
         }
      }

      composite.endStructure(serialDescriptor);
      // Strings and data that were not read stay null; the bitmask passed first tells the
      // constructor which values were present.
      return new GeobFrameSurrogate(seen, mimeType, filename, description, data, id, type);
   }

   static {
      // Names are added in index order, all non-optional, with INSTANCE as the generated
      // serializer.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.GeobFrameSurrogate", INSTANCE, 6);
      serialDescriptor.addElement("mimeType", false);
      serialDescriptor.addElement("filename", false);
      serialDescriptor.addElement("description", false);
      serialDescriptor.addElement("data", false);
      serialDescriptor.addElement("id", false);
      serialDescriptor.addElement("type", false);
      descriptor = serialDescriptor;
   }
}
