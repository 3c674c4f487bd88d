/*
 * Reads and writes InterstitialAdBreakSurrogate as five elements: id, scheduleTime, ads,
 * replaceContentDuration and plannedDuration. serialize writes them in index order. deserialize
 * dispatches each reported index through nested checks, stores the value and sets that element's
 * bit in a mask. It then passes the mask and the values to the surrogate's constructor. The ads
 * list serializer comes from index 2 of the surrogate's lazy childSerializers array in all three
 * methods.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.Lazy;

import java.util.List;
import kotlinx.serialization.UnknownFieldException;

public final class InterstitialAdBreakSurrogateSerializer implements GeneratedSerializer {
   public static final InterstitialAdBreakSurrogateSerializer INSTANCE = new InterstitialAdBreakSurrogateSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      InterstitialAdBreakSurrogate surrogate = (InterstitialAdBreakSurrogate) value;
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
      // id is a plain string and scheduleTime a primitive double. ads uses the lazy list
      // serializer, and the two durations are nullable Doubles.
      composite.encodeStringElement(serialDescriptor, 0, surrogate.id);
      composite.encodeDoubleElement(serialDescriptor, 1, surrogate.scheduleTime);
      composite.encodeSerializableElement(serialDescriptor, 2, (KSerializer) InterstitialAdBreakSurrogate.childSerializers[2].getValue(), surrogate.ads);
      DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
      composite.encodeNullableSerializableElement(serialDescriptor, 3, doubleSerializer, surrogate.replaceContentDuration);
      composite.encodeNullableSerializableElement(serialDescriptor, 4, doubleSerializer, surrogate.plannedDuration);
      composite.endStructure(serialDescriptor);
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Only index 2 is taken from the surrogate's lazy array; the other entries are built here in
      // descriptor order, with nullable wrappers at 3 and 4.
      Lazy[] lazySerializers = InterstitialAdBreakSurrogate.childSerializers;
      Object[] serializers = new KSerializer[5];
      serializers[0] = StringSerializer.INSTANCE;
      DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
      serializers[1] = doubleSerializer;
      serializers[2] = lazySerializers[2].getValue();
      serializers[3] = BuiltinSerializersKt.getNullable(doubleSerializer);
      serializers[4] = BuiltinSerializersKt.getNullable(doubleSerializer);
      return (KSerializer[]) serializers;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
      Lazy[] lazySerializers = InterstitialAdBreakSurrogate.childSerializers;
      boolean reading = true;
      // bitmask of the elements that were read
      int seen = 0;
      String id = null;
      List ads = null;
      Double replaceContentDuration = null;
      Double plannedDuration = null;
      // scheduleTime is a primitive, so it starts at 0.0 rather than null; the bitmask, not this
      // value, shows whether it was read.
      double scheduleTime = 0.0D;

      while(reading) {
         int index = composite.decodeElementIndex(serialDescriptor);
         // Dispatch order: 0 is id, 1 is scheduleTime, 2 is ads, 3 is replaceContentDuration and 4
         // is plannedDuration. -1 ends the loop, and any other index throws UnknownFieldException.
         if (index == -1) {
            reading = false;
         } else if (index != 0) {
            if (index != 1) {
               if (index != 2) {
                  if (index != 3) {
                     if (index != 4) {
                        throw new UnknownFieldException(index);
                     }

                     plannedDuration = (Double) composite.decodeNullableSerializableElement(serialDescriptor, 4, DoubleSerializer.INSTANCE, plannedDuration);
                     seen |= 16;
                  } else {
                     replaceContentDuration = (Double) composite.decodeNullableSerializableElement(serialDescriptor, 3, DoubleSerializer.INSTANCE, replaceContentDuration);
                     seen |= 8;
                  }
               } else {
                  // Example: input holding id, scheduleTime and ads only gives seen = 1 | 2 | 4 =
                  // 7, and both durations stay null.
                  ads = (List) composite.decodeSerializableElement(serialDescriptor, 2, (KSerializer) lazySerializers[2].getValue(), ads);
                  seen |= 4;
               }
            } else {
               scheduleTime = composite.decodeDoubleElement(serialDescriptor, 1);
               seen |= 2;
            }
         } else {
            id = composite.decodeStringElement(serialDescriptor, 0);
            seen |= 1;
         }
      }

      composite.endStructure(serialDescriptor);
      // Constructor arguments follow the descriptor's element order, preceded by the bitmask.
      return new InterstitialAdBreakSurrogate(seen, id, scheduleTime, ads, replaceContentDuration, plannedDuration);
   }

   static {
      // All five elements are added as non-optional, and INSTANCE is the generated serializer.
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.InterstitialAdBreakSurrogate", INSTANCE, 5);
      serialDescriptor.addElement("id", false);
      serialDescriptor.addElement("scheduleTime", false);
      serialDescriptor.addElement("ads", false);
      serialDescriptor.addElement("replaceContentDuration", false);
      serialDescriptor.addElement("plannedDuration", false);
      descriptor = serialDescriptor;
   }
}
