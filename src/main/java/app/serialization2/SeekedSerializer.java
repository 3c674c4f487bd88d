/*
 * Maps the Seeked event to an empty structure and back. serialize writes no elements. deserialize
 * succeeds only if the decoder reports the end at once, then returns a new Seeked.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.Seeked;
import kotlinx.serialization.UnknownFieldException;

public final class SeekedSerializer implements KSerializer {
   public static final SeekedSerializer INSTANCE = new SeekedSerializer();
   /**
    * Zero-element descriptor with a null generated serializer; the serial name alone identifies
    * the event.
    */
   public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Seeked", null, 0);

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
      // One check suffices because no element is legal here. Any index other than -1 throws
      // UnknownFieldException.
      int index = composite.decodeElementIndex(serialDescriptor);
      if (index != -1) {
         throw new UnknownFieldException(index);
      } else {
         composite.endStructure(serialDescriptor);
         return new Seeked();
      }
   }
}
