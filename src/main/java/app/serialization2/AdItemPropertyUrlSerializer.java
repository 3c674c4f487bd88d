package app.serialization2;

import kotlinx.serialization.UnknownFieldException;

/**
 * One string element, "url", at index 0, matching the single entry in c().
 */
public final class AdItemPropertyUrlSerializer implements bi.C_2 {
   public static final AdItemPropertyUrlSerializer INSTANCE = new AdItemPropertyUrlSerializer();
   public static final bi.c0_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      AdItemPropertyUrl property = (AdItemPropertyUrl) value;
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      composite.w(serialDescriptor, 0, property.url);
      composite.x(serialDescriptor);
   }

   @Override
   public final Xh.c_2[] c() {
      return new Xh.c_2[]{bi.o0.a};
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      String url = null;
      boolean reading = true;
      int seen = 0;

      while(reading) {
         int index = composite.s(serialDescriptor);
         if (index != -1) {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            url = composite.v(serialDescriptor, 0);
            // Plain assignment is enough because bit 1 is the only bit. A repeated "url" keeps the
            // last value.
            seen = 1;
         } else {
            reading = false;
         }
      }

      composite.g(serialDescriptor);
      // If "url" is absent, url is null and seen is 0 when they are passed to the constructor.
      return new AdItemPropertyUrl(seen, url);
   }

   static {
      bi.c0_2 serialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.AdItemPropertyUrl", INSTANCE, 1);
      serialDescriptor.j("url", false);
      descriptor = serialDescriptor;
   }
}
