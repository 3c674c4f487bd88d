package app.serialization2;

import event.CastPaused;
import kotlinx.serialization.UnknownFieldException;

/**
 * Zero-element descriptor: nothing is written for a CastPaused, and decoding returns a fresh
 * instance.
 */
public final class CastPausedSerializer implements Xh.c_2 {
   public static final CastPausedSerializer INSTANCE = new CastPausedSerializer();
   public static final bi.c0_2 descriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.CastPaused", null, 0);

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      composite.x(serialDescriptor);
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      int index = composite.s(serialDescriptor);
      // An index other than -1 is unexpected input and raises UnknownFieldException.
      if (index != -1) {
         throw new UnknownFieldException(index);
      } else {
         composite.g(serialDescriptor);
         return new CastPaused();
      }
   }
}
