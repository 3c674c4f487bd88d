package app.serialization2;

import event.VideoSizeChanged;
import kotlinx.serialization.UnknownFieldException;

/**
 * All three elements (width, height and aspectRatio) are required. b always writes them, and d
 * rejects input that is missing any of them.
 */
public final class VideoSizeChangedSerializer implements Xh.c_2 {
   public static final VideoSizeChangedSerializer INSTANCE = new VideoSizeChangedSerializer();
   public static final bi.c0_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      VideoSizeChanged event = (VideoSizeChanged) value;
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      composite.n(0, event.width, serialDescriptor);
      composite.n(1, event.height, serialDescriptor);
      composite.j(serialDescriptor, 2, event.aspectRatio);
      composite.x(serialDescriptor);
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      boolean reading = true;
      int height = 0;
      int width = 0;
      // bitmask of the elements that were read
      int seen = 0;
      float aspectRatio = 0.0F;

      while(reading) {
         int index = composite.s(serialDescriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     throw new UnknownFieldException(index);
                  }

                  aspectRatio = composite.u(serialDescriptor, 2);
                  seen |= 4;
               } else {
                  height = composite.f(serialDescriptor, 1);
                  seen |= 2;
               }
            } else {
               width = composite.f(serialDescriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      composite.g(serialDescriptor);
      // 7 means bits 1, 2 and 4 are all set. For example, width and aspectRatio without height
      // give 5, so the missing-field branch runs.
      if (7 != (seen & 7)) {
         bi.a0_2.m(seen, 7, serialDescriptor);
         throw null;
      } else {
         // The constructor takes aspectRatio, width, height in that order, unlike the element
         // order.
         return new VideoSizeChanged(aspectRatio, width, height);
      }
   }

   static {
      bi.c0_2 serialDescriptor = q0.u_2.i("com.bitmovin.player.api.event.PlayerEvent.VideoSizeChanged", null, 3, "width", false);
      serialDescriptor.j("height", false);
      serialDescriptor.j("aspectRatio", false);
      descriptor = serialDescriptor;
   }
}
