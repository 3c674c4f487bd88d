/*
 * Maps the PictureInPictureEntered event to an empty structure and back. serialize opens and
 * immediately closes the structure. deserialize returns a new PictureInPictureEntered only when
 * the first element request reports the end of the structure.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.PictureInPictureEntered;
import kotlinx.serialization.UnknownFieldException;

public final class PictureInPictureEnteredSerializer implements KSerializer {
   public static final PictureInPictureEnteredSerializer INSTANCE = new PictureInPictureEnteredSerializer();
   /**
    * Declares zero elements with no generated serializer, so the structure carries no fields.
    */
   public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureEntered", null, 0);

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
      // Since no element is declared, any index other than -1 raises UnknownFieldException, and
      // endStructure is only called on the empty path.
      int index = composite.decodeElementIndex(serialDescriptor);
      if (index != -1) {
         throw new UnknownFieldException(index);
      } else {
         composite.endStructure(serialDescriptor);
         return new PictureInPictureEntered();
      }
   }
}
