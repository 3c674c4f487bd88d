/*
 * Maps the CastPaused event to an empty structure and back. serialize only opens and closes the
 * structure. deserialize requires the decoder to report the end of the structure on its first
 * element request, and then returns a new CastPaused.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.CastPaused;
import kotlinx.serialization.UnknownFieldException;

public final class CastPausedSerializer implements KSerializer {
   public static final CastPausedSerializer INSTANCE = new CastPausedSerializer();
   /**
    * The descriptor declares zero elements and passes null as the generated serializer, so there
    * are no child serializers to report.
    */
   public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastPaused", null, 0);

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      composite.endStructure(serialDescriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      // With no elements declared, the first index must be -1 (end of structure). Any other index
      // raises UnknownFieldException before endStructure is reached.
      int index = composite.decodeElementIndex(serialDescriptor);
      if (index != -1) {
         throw new UnknownFieldException(index);
      } else {
         composite.endStructure(serialDescriptor);
         return new CastPaused();
      }
   }
}
