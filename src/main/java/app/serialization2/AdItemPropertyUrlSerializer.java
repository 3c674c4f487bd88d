/*
 * Converts an AdItemPropertyUrl to and from a structure with one string element, "url", at index
 * 0. serialize opens the structure, writes the url and closes it. deserialize loops over the
 * element indexes until the decoder reports the end. It keeps the url it read and a flag showing
 * whether one was read. Both methods and childSerializers use the one static descriptor built in
 * the static block.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.UnknownFieldException;

public final class AdItemPropertyUrlSerializer implements GeneratedSerializer {
   /**
    * INSTANCE is declared before the static block, and static initializers run in textual order,
    * so INSTANCE is already set when the block passes it to the descriptor.
    */
   public static final AdItemPropertyUrlSerializer INSTANCE = new AdItemPropertyUrlSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      AdItemPropertyUrl property = (AdItemPropertyUrl) value;
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      // The url goes through encodeStringElement rather than a nullable element path, so it is
      // written as a plain string.
      composite.encodeStringElement(serialDescriptor, 0, property.url);
      composite.endStructure(serialDescriptor);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The one entry must line up with element 0, "url", in the descriptor.
      return new KSerializer[]{StringSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      String url = null;
      boolean reading = true;
      int seen = 0;

      while(reading) {
         int index = composite.decodeElementIndex(serialDescriptor);
         // -1 is CompositeDecoder.DECODE_DONE, the end of the structure; every other index except
         // 0 raises UnknownFieldException.
         if (index != -1) {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            url = composite.decodeStringElement(serialDescriptor, 0);
            // seen becomes 1 only when "url" was read. If the input has no "url", seen stays 0 and
            // url stays null, and both go to the constructor as they are.
            seen = 1;
         } else {
            reading = false;
         }
      }

      composite.endStructure(serialDescriptor);
      return new AdItemPropertyUrl(seen, url);
   }

   static {
      // The descriptor has one element and names INSTANCE as its generated serializer; "url" is
      // added as not optional.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.AdItemPropertyUrl", INSTANCE, 1);
      serialDescriptor.addElement("url", false);
      descriptor = serialDescriptor;
   }
}
