/*
 * Writes and reads the AdClicked event as a one-element structure holding its click-through URL.
 * serialize opens the structure, writes the URL through a nullable string serializer and closes
 * it. deserialize loops over element indices, then rebuilds the event only if the URL element was
 * present.
 */
package app.serialization2;

import app.playback.events.AdClicked;
import kotlin.KotlinNothingValueException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AdClickedEventSerializer implements KSerializer {

   public static final AdClickedEventSerializer INSTANCE = new AdClickedEventSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
       // One element and no owning serializer; addElement with false marks clickThroughUrl as
       // required, which deserialize enforces.
       descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdClicked", null, 1);
       descriptor.addElement("clickThroughUrl", false);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      AdClicked event = (AdClicked) value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure((SerialDescriptor)desc);
      // A null URL is still written as an explicit null element.
      output.encodeNullableSerializableElement((SerialDescriptor)desc, 0, StringSerializer.INSTANCE, event.clickThroughUrl);
      output.endStructure((SerialDescriptor)desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(desc);
      // Bit mask of decoded elements; bit 1 means clickThroughUrl appeared.
      int seen = 0;
      String clickThroughUrl = null;
      boolean reading = true;

      while (reading) {
         int index = input.decodeElementIndex(desc);
         // -1 is the decoder's end-of-structure marker.
         if (index == -1) {
            reading = false;
         } else {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            seen = 1;
            // A repeated key simply overwrites the earlier value.
            clickThroughUrl = (String)input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, clickThroughUrl);
         }
      }

      input.endStructure(desc);
      final byte required = 1;
      // Example: input {} leaves seen at 0, so the mask 1 fails and a missing-field error names
      // clickThroughUrl. {"clickThroughUrl":null} sets seen to 1 and yields an event with a null
      // URL.
      if (required == seen) {
         return new AdClicked(clickThroughUrl);
      } else {
         PluginExceptionsKt.throwMissingFieldException(seen, required, desc);
         // throwMissingFieldException always throws, so this line is never reached and only ends
         // the branch.
         throw new KotlinNothingValueException();
      }
   }
}
