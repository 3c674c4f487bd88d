/*
 * Maps the Destroy event to an empty structure and back. serialize writes nothing between opening
 * and closing the structure. deserialize returns a new Destroy only if the decoder reports the end
 * straight away.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.Destroy;
import kotlinx.serialization.UnknownFieldException;

public final class DestroySerializer implements KSerializer {
   public static final DestroySerializer INSTANCE = new DestroySerializer();
   /**
    * Zero elements and a null generated serializer; the serial name is the only thing that
    * identifies this event in the encoded form.
    */
   public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Destroy", null, 0);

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
      // A single index check is enough because no element can legally appear. Anything other than
      // -1 throws UnknownFieldException without closing the structure.
      int index = composite.decodeElementIndex(serialDescriptor);
      if (index != -1) {
         throw new UnknownFieldException(index);
      } else {
         composite.endStructure(serialDescriptor);
         return new Destroy();
      }
   }
}
