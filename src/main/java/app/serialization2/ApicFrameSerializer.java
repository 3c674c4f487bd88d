/*
 * Writes an ApicFrame by copying its id, MIME type, description, picture type and picture bytes
 * into an ApicFrameSurrogate. It then hands the surrogate to that type's own serializer, so the
 * encoded shape is the surrogate's.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.NotImplementedError;

import metadata.id3.ApicFrame;

public final class ApicFrameSerializer implements KSerializer {
   public static final ApicFrameSerializer INSTANCE = new ApicFrameSerializer();
   public static final SerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      ApicFrame frame = (ApicFrame) value;
      String id = frame.id;
      String mimeType = frame.mimeType;
      String description = frame.description;
      int pictureType = frame.pictureType;
      byte[] pictureData = frame.pictureData;
      // The surrogate constructor takes its arguments in a different order from the reads above:
      // picture type, MIME type, description, id, then the picture bytes.
      ApicFrameSurrogate surrogate = new ApicFrameSurrogate(pictureType, mimeType, description, id, pictureData);
      KSerializer surrogateSerializer = (KSerializer) ApicFrameSurrogate.Companion.serializer();
      encoder.encodeSerializableValue(surrogateSerializer, surrogate);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      throw new NotImplementedError("Deserializing ApicFrame not implemented");
   }

   static {
      // Reuses the surrogate's descriptor so that getDescriptor reports the shape serialize
      // actually writes; the surrogate's serializer is fetched when this class is initialized.
      descriptor = ApicFrameSurrogate.Companion.serializer().getDescriptor();
   }
}
