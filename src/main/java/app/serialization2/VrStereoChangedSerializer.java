package app.serialization2;

import event.VrStereoChanged;
import kotlinx.serialization.UnknownFieldException;

/**
 * One required boolean element, "stereo", at index 0.
 */
public final class VrStereoChangedSerializer implements Xh.c_2 {
   public static final VrStereoChangedSerializer INSTANCE = new VrStereoChangedSerializer();
   public static final bi.c0_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      VrStereoChanged event = (VrStereoChanged) value;
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      composite.c(serialDescriptor, 0, event.stereo);
      composite.x(serialDescriptor);
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      boolean reading = true;
      boolean stereo = false;
      int seen = 0;

      while(reading) {
         int index = composite.s(serialDescriptor);
         if (index != -1) {
            // Any index other than 0 or -1 raises UnknownFieldException.
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            stereo = composite.o(serialDescriptor, 0);
            seen |= 1;
         } else {
            reading = false;
         }
      }

      composite.g(serialDescriptor);
      // Input without "stereo" leaves seen at 0 and goes to bi.a0_2.m, because there is no default
      // value.
      if (1 != (seen & 1)) {
         bi.a0_2.m(seen, 1, serialDescriptor);
         throw null;
      } else {
         return new VrStereoChanged(stereo);
      }
   }

   static {
      descriptor = q0.u_2.i("com.bitmovin.player.api.event.PlayerEvent.VrStereoChanged", null, 1, "stereo", false);
   }
}
