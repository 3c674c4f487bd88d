/*
 * Reads and writes LicensingConfig as a structure with one optional int element, "delay".
 * serialize leaves the element out when delay is 0 unless the encoder asks for defaults to be
 * written. deserialize falls back to 0 when the element is absent. Both methods share the static
 * descriptor.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import media.config.LicensingConfig;
import kotlinx.serialization.UnknownFieldException;

public final class LicensingConfigSerializer implements KSerializer {
   public static final LicensingConfigSerializer INSTANCE = new LicensingConfigSerializer();
   /**
    * Built in the static block with a null generated serializer, so this class supplies no child
    * serializers.
    */
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      LicensingConfig config = (LicensingConfig) value;
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      // "delay" is optional and only written when it differs from its default
      if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || config.delay != 0) {
         composite.encodeIntElement(serialDescriptor, 0, config.delay);
      }

      composite.endStructure(serialDescriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      // delayRead records whether index 0 was seen, so that an absent element leaves delay at its
      // default of 0.
      boolean delayRead = false;
      int delay = 0;
      int decodedDelay = 0;

      while(reading) {
         int index = composite.decodeElementIndex(serialDescriptor);
         if (index != -1) {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            // If "delay" appears more than once, the later value overwrites the earlier one.
            decodedDelay = composite.decodeIntElement(serialDescriptor, 0);
            delayRead = true;
         } else {
            reading = false;
         }
      }

      composite.endStructure(serialDescriptor);
      if (delayRead) {
         // Example: input with delay 3 sets delayRead and yields 3, while input without the
         // element keeps delay at 0.
         delay = decodedDelay;
      }

      return new LicensingConfig(delay);
   }

   static {
      descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.LicensingConfig", null, 1);
      // Passing true marks "delay" as optional, which lets the structure end without it.
      descriptor.addElement("delay", true);
   }
}
