/*
 * Encodes and decodes a ClearKeyConfigEntry as a two-element structure: a required key and an
 * optional kid. serialize always writes key and writes kid only under the rule noted below.
 * deserialize reads elements in any order, tracks them in a bit mask and insists only on key.
 */
package app.serialization2;

import app.drm2.ClearKeyConfigEntry;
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

public final class ClearKeyConfigEntrySerializer implements KSerializer {

   /**
    * Initialized before the static block, which assigns the descriptor; that descriptor has no
    * owning serializer.
    */
   public static final ClearKeyConfigEntrySerializer INSTANCE = new ClearKeyConfigEntrySerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      ClearKeyConfigEntry entry = (ClearKeyConfigEntry) value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure((SerialDescriptor)desc);
      output.encodeStringElement((SerialDescriptor)desc, 0, entry.getKey());
      // "kid" is optional and only written when it is set or defaults are encoded
      if (output.shouldEncodeElementDefault((SerialDescriptor)desc, 1) || entry.getKid() != null) {
         output.encodeNullableSerializableElement((SerialDescriptor)desc, 1, StringSerializer.INSTANCE, entry.getKid());
      }

      output.endStructure((SerialDescriptor)desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(desc);
      // Bit 1 marks key, bit 2 marks kid.
      int seen = 0;
      String kid = null;
      String key = null;
      boolean reading = true;

      while (true) {
         int index = input.decodeElementIndex(desc);
         String decodedKid;
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               decodedKid = (String)input.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, kid);
               seen |= 2;
               kid = decodedKid;
               // continue returns straight to the loop head; reading is still true, so nothing is
               // missed by skipping the end check.
               continue;
            }

            key = input.decodeStringElement(desc, 0);
            decodedKid = kid;
            seen |= 1;
         } else {
            reading = false;
            decodedKid = kid;
         }

         // Every non-kid path funnels through here, so the end-of-input check below runs once
         // decoding stops.
         kid = decodedKid;
         if (!reading) {
            input.endStructure(desc);
            byte required = 1;
            // Only the key bit is tested. Example: {"key":"k"} gives seen = 1 and an entry with a
            // null kid. {"kid":"x"} gives seen = 2, seen & 1 = 0, and a missing-field error for
            // key.
            if (required == (seen & 1)) {
               return new ClearKeyConfigEntry(key, (seen & 2) != 0 ? kid : null);
            } else {
               PluginExceptionsKt.throwMissingFieldException(seen, required, desc);
               throw new KotlinNothingValueException();
            }
         }
      }
   }

   static {
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.drm.ClearKeyConfigEntry", null, 2);
      desc.addElement("key", false);
      // true marks kid as optional; this is what shouldEncodeElementDefault consults when deciding
      // whether to write a null kid.
      desc.addElement("kid", true);
      descriptor = desc;
   }
}
