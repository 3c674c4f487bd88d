/*
 * Writes a TextInformationFrame by copying its id, description and value into a
 * TextInformationFrameSurrogate, then encoding that with the surrogate's own serializer.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.NotImplementedError;

import metadata.id3.TextInformationFrame;

public final class TextInformationFrameSerializer implements KSerializer {
   public static final TextInformationFrameSerializer INSTANCE = new TextInformationFrameSerializer();
   public static final SerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      TextInformationFrame frame = (TextInformationFrame) value;
      String id = frame.id;
      String description = frame.description;
      String text = frame.value;
      // The surrogate constructor order is description, text, then id, unlike the order of the
      // reads above.
      TextInformationFrameSurrogate surrogate = new TextInformationFrameSurrogate(description, text, id);
      KSerializer surrogateSerializer = (KSerializer) TextInformationFrameSurrogate.Companion.serializer();
      encoder.encodeSerializableValue(surrogateSerializer, surrogate);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      throw new NotImplementedError("Deserializing of TextInformationFrame not implemented");
   }

   static {
      // Reuses the surrogate's descriptor so that getDescriptor matches what serialize writes;
      // this is resolved when the class initializes.
      descriptor = TextInformationFrameSurrogate.Companion.serializer().getDescriptor();
   }
}
