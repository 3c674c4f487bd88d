package app.serialization2;

import media.config.LicensingConfig;
import kotlinx.serialization.UnknownFieldException;

/**
 * Handles LicensingConfig as a single int element, "delay", at index 0.
 */
public final class LicensingConfigSerializer implements Xh.c_2 {
   public static final LicensingConfigSerializer INSTANCE = new LicensingConfigSerializer();
   public static final bi.c0_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      LicensingConfig config = (LicensingConfig) value;
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      // "delay" is optional and only written when it differs from its default
      if (composite.z(serialDescriptor) || config.delay != 0) {
         composite.n(0, config.delay, serialDescriptor);
      }

      composite.x(serialDescriptor);
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      boolean reading = true;
      boolean delayRead = false;
      // If "delay" never appears in the input, the result keeps the default 0, which is the value
      // b skips writing.
      int delay = 0;
      int decodedDelay = 0;

      while(reading) {
         int index = composite.s(serialDescriptor);
         if (index != -1) {
            // Only index 0 exists, so any other index raises UnknownFieldException.
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            decodedDelay = composite.f(serialDescriptor, 0);
            delayRead = true;
         } else {
            reading = false;
         }
      }

      composite.g(serialDescriptor);
      if (delayRead) {
         delay = decodedDelay;
      }

      return new LicensingConfig(delay);
   }

   static {
      descriptor = q0.u_2.i("com.bitmovin.player.api.LicensingConfig", null, 1, "delay", true);
   }
}
