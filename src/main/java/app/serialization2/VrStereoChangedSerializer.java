/*
 * Reads and writes VrStereoChanged as a structure with one required boolean, "stereo". serialize
 * writes the flag at index 0. deserialize loops until the decoder reports the end and records in
 * bit 0 whether the flag was read. It returns a new event only when that bit is set.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.VrStereoChanged;
import kotlinx.serialization.UnknownFieldException;

public final class VrStereoChangedSerializer implements KSerializer {
   public static final VrStereoChangedSerializer INSTANCE = new VrStereoChangedSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      VrStereoChanged event = (VrStereoChanged) value;
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      // The flag is written with encodeBooleanElement on every call; nothing is left out.
      composite.encodeBooleanElement(serialDescriptor, 0, event.stereo);
      composite.endStructure(serialDescriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      boolean stereo = false;
      // Bit 0 of seen marks "stereo" as read.
      int seen = 0;

      while(reading) {
         int index = composite.decodeElementIndex(serialDescriptor);
         if (index != -1) {
            // The only legal element is index 0; any other index except -1 raises
            // UnknownFieldException.
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            // If "stereo" appears more than once, the later value is kept.
            stereo = composite.decodeBooleanElement(serialDescriptor, 0);
            seen |= 1;
         } else {
            reading = false;
         }
      }

      composite.endStructure(serialDescriptor);
      // Input without "stereo" leaves seen at 0 and goes to PluginExceptionsKt.throwMissingFieldException, because there is no default
      // value.
      if (1 != (seen & 1)) {
         // throwMissingFieldException never returns normally, so the following line is not
         // reached.
         PluginExceptionsKt.throwMissingFieldException(seen, 1, serialDescriptor);
         throw null;
      } else {
         return new VrStereoChanged(stereo);
      }
   }

   static {
      // One non-optional element and a null generated serializer.
      descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VrStereoChanged", null, 1);
      descriptor.addElement("stereo", false);
   }
}
