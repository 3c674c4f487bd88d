/*
 * Encodes and decodes the VrViewingDirectionChange event as an empty structure with no elements.
 * serialize only opens and closes the structure; deserialize expects it to end immediately.
 */
package app.serialization2;

import app.playback.events.VrViewingDirectionChange;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VrViewingDirectionChangeSerializer implements KSerializer {

   public static final VrViewingDirectionChangeSerializer INSTANCE = new VrViewingDirectionChangeSerializer();
   /**
    * Zero elements and no owning serializer; the event carries no data in this form.
    */
   public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VrViewingDirectionChange", (GeneratedSerializer)null, 0);


   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure((SerialDescriptor)desc);
      output.endStructure((SerialDescriptor)desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(desc);
      // A single read suffices: -1 means the structure is empty, and any other index is an element
      // this descriptor lacks, so it is rejected.
      int index = input.decodeElementIndex(desc);
      if (index != -1) {
         throw new UnknownFieldException(index);
      } else {
         input.endStructure(desc);
         // A new event is returned on each call, since nothing from the input is kept.
         return new VrViewingDirectionChange();
      }
   }
}
