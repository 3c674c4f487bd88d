package app.serialization2;

import event.PictureInPictureEntered;
import kotlinx.serialization.UnknownFieldException;

/**
 * The event has no elements. b writes nothing between encoder.a and composite.x, and d expects -1
 * as the first index.
 */
public final class PictureInPictureEnteredSerializer implements Xh.c_2 {
   public static final PictureInPictureEnteredSerializer INSTANCE = new PictureInPictureEnteredSerializer();
   public static final bi.c0_2 descriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureEntered", null, 0);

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
      // Any element index in the input raises UnknownFieldException.
      if (index != -1) {
         throw new UnknownFieldException(index);
      } else {
         composite.g(serialDescriptor);
         return new PictureInPictureEntered();
      }
   }
}
