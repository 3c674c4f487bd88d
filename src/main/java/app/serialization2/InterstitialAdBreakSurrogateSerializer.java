package app.serialization2;

import java.util.List;
import kotlinx.serialization.UnknownFieldException;

/**
 * Five elements in a fixed order: id, scheduleTime, ads, replaceContentDuration, plannedDuration.
 * The indexes in b, c() and d must match the descriptor names.
 */
public final class InterstitialAdBreakSurrogateSerializer implements bi.C_2 {
   public static final InterstitialAdBreakSurrogateSerializer INSTANCE = new InterstitialAdBreakSurrogateSerializer();
   public static final bi.c0_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      InterstitialAdBreakSurrogate surrogate = (InterstitialAdBreakSurrogate) value;
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      composite.w(serialDescriptor, 0, surrogate.id);
      composite.g(serialDescriptor, 1, surrogate.scheduleTime);
      composite.s(serialDescriptor, 2, (Xh.c_2) InterstitialAdBreakSurrogate.childSerializers[2].getValue(), surrogate.ads);
      // One double serializer serves both trailing durations, which go through composite.r, while
      // scheduleTime uses composite.g.
      bi.u_2 doubleSerializer = bi.u_2.a;
      composite.r(serialDescriptor, 3, doubleSerializer, surrogate.replaceContentDuration);
      composite.r(serialDescriptor, 4, doubleSerializer, surrogate.plannedDuration);
      composite.x(serialDescriptor);
   }

   @Override
   public final Xh.c_2[] c() {
      hg.h_2[] lazySerializers = InterstitialAdBreakSurrogate.childSerializers;
      Object[] serializers = new Xh.c_2[5];
      serializers[0] = bi.o0.a;
      bi.u_2 doubleSerializer = bi.u_2.a;
      serializers[1] = doubleSerializer;
      // ads uses the lazily held serializer at childSerializers index 2, the same one used by b
      // and d.
      serializers[2] = lazySerializers[2].getValue();
      serializers[3] = Ie.a.E(doubleSerializer);
      serializers[4] = Ie.a.E(doubleSerializer);
      return (Xh.c_2[]) serializers;
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      hg.h_2[] lazySerializers = InterstitialAdBreakSurrogate.childSerializers;
      boolean reading = true;
      // bitmask of the elements that were read
      int seen = 0;
      String id = null;
      List ads = null;
      Double replaceContentDuration = null;
      Double plannedDuration = null;
      // scheduleTime is a primitive, so it stays 0.0 when absent. Only its bit, 2, shows whether
      // it was read.
      double scheduleTime = 0.0D;

      // Bits are id 1, scheduleTime 2, ads 4, replaceContentDuration 8, plannedDuration 16, so all
      // five give 31. Input without both durations gives 7 and leaves them null.
      while(reading) {
         int index = composite.s(serialDescriptor);
         if (index == -1) {
            reading = false;
         } else if (index != 0) {
            if (index != 1) {
               if (index != 2) {
                  if (index != 3) {
                     if (index != 4) {
                        throw new UnknownFieldException(index);
                     }

                     plannedDuration = (Double) composite.A(serialDescriptor, 4, bi.u_2.a, plannedDuration);
                     seen |= 16;
                  } else {
                     replaceContentDuration = (Double) composite.A(serialDescriptor, 3, bi.u_2.a, replaceContentDuration);
                     seen |= 8;
                  }
               } else {
                  // For a repeated "ads", the list decoded so far is passed back in.
                  ads = (List) composite.t(serialDescriptor, 2, (Xh.c_2) lazySerializers[2].getValue(), ads);
                  seen |= 4;
               }
            } else {
               scheduleTime = composite.l(serialDescriptor, 1);
               seen |= 2;
            }
         } else {
            id = composite.v(serialDescriptor, 0);
            seen |= 1;
         }
      }

      composite.g(serialDescriptor);
      return new InterstitialAdBreakSurrogate(seen, id, scheduleTime, ads, replaceContentDuration, plannedDuration);
   }

   static {
      bi.c0_2 serialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.InterstitialAdBreakSurrogate", INSTANCE, 5);
      serialDescriptor.j("id", false);
      serialDescriptor.j("scheduleTime", false);
      serialDescriptor.j("ads", false);
      serialDescriptor.j("replaceContentDuration", false);
      serialDescriptor.j("plannedDuration", false);
      descriptor = serialDescriptor;
   }
}
