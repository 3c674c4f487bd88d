/*
 * Reads and writes VideoSizeChanged as three required elements: width and height as ints, and
 * aspectRatio as a float. serialize writes them in index order. deserialize collects whichever
 * elements the decoder reports and sets one bit per element. It builds the event only when all
 * three bits are set.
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

import app.playback.events.VideoSizeChanged;
import kotlinx.serialization.UnknownFieldException;

public final class VideoSizeChangedSerializer implements KSerializer {
   public static final VideoSizeChangedSerializer INSTANCE = new VideoSizeChangedSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      VideoSizeChanged event = (VideoSizeChanged) value;
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      composite.encodeIntElement(serialDescriptor, 0, event.width);
      composite.encodeIntElement(serialDescriptor, 1, event.height);
      // aspectRatio is encoded as a float, not a double, and deserialize reads it back the same
      // way.
      composite.encodeFloatElement(serialDescriptor, 2, event.aspectRatio);
      composite.endStructure(serialDescriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      // These zeros are only placeholders; the bitmask check below rejects input where any of them
      // was never read.
      int height = 0;
      int width = 0;
      // bitmask of the elements that were read
      int seen = 0;
      float aspectRatio = 0.0F;

      while(reading) {
         // Dispatch order: 0 is width, 1 is height and 2 is aspectRatio. -1 ends the loop, and any
         // other index throws UnknownFieldException.
         int index = composite.decodeElementIndex(serialDescriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     throw new UnknownFieldException(index);
                  }

                  aspectRatio = composite.decodeFloatElement(serialDescriptor, 2);
                  seen |= 4;
               } else {
                  height = composite.decodeIntElement(serialDescriptor, 1);
                  seen |= 2;
               }
            } else {
               width = composite.decodeIntElement(serialDescriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      composite.endStructure(serialDescriptor);
      // 7 covers bits 0 to 2, one for each element. Example: input with width and aspectRatio only
      // gives seen = 1 | 4 = 5, and 5 & 7 = 5 ≠ 7, so the missing-field path runs.
      if (7 != (seen & 7)) {
         // throwMissingFieldException never returns normally, so the next line is not reached.
         PluginExceptionsKt.throwMissingFieldException(seen, 7, serialDescriptor);
         throw null;
      } else {
         // The constructor takes aspectRatio first, then width and height.
         return new VideoSizeChanged(aspectRatio, width, height);
      }
   }

   static {
      // The descriptor has no generated serializer, and all three elements are added as
      // non-optional.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VideoSizeChanged", null, 3);
      serialDescriptor.addElement("width", false);
      serialDescriptor.addElement("height", false);
      serialDescriptor.addElement("aspectRatio", false);
      descriptor = serialDescriptor;
   }
}
