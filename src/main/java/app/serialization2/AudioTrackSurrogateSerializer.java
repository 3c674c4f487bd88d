package app.serialization2;

import java.util.List;
import kotlinx.serialization.UnknownFieldException;

/**
 * Six elements in a fixed order: url, label, id, default, lang, roles. The wire key for isDefault
 * is "default".
 */
public final class AudioTrackSurrogateSerializer implements bi.C_2 {
   public static final AudioTrackSurrogateSerializer INSTANCE = new AudioTrackSurrogateSerializer();
   public static final bi.c0_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      AudioTrackSurrogate surrogate = (AudioTrackSurrogate) value;
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      bi.o0 stringSerializer = bi.o0.a;
      // url, label and lang go through composite.r and are wrapped by Ie.a.E in c(). id goes
      // through composite.w and isDefault through composite.c.
      composite.r(serialDescriptor, 0, stringSerializer, surrogate.url);
      composite.r(serialDescriptor, 1, stringSerializer, surrogate.label);
      composite.w(serialDescriptor, 2, surrogate.id);
      composite.c(serialDescriptor, 3, surrogate.isDefault);
      composite.r(serialDescriptor, 4, stringSerializer, surrogate.lang);
      // The roles serializer comes from AudioTrackSurrogate.childSerializers at index 5, which
      // must stay in step with the descriptor.
      composite.s(serialDescriptor, 5, (Xh.c_2) AudioTrackSurrogate.childSerializers[5].getValue(), surrogate.roles);
      composite.x(serialDescriptor);
   }

   @Override
   public final Xh.c_2[] c() {
      hg.h_2[] lazySerializers = AudioTrackSurrogate.childSerializers;
      Object[] serializers = new Xh.c_2[6];
      bi.o0 stringSerializer = bi.o0.a;
      serializers[0] = Ie.a.E(stringSerializer);
      serializers[1] = Ie.a.E(stringSerializer);
      serializers[2] = stringSerializer;
      serializers[3] = bi.g_2.a;
      serializers[4] = Ie.a.E(stringSerializer);
      serializers[5] = lazySerializers[5].getValue();
      return (Xh.c_2[]) serializers;
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      hg.h_2[] lazySerializers = AudioTrackSurrogate.childSerializers;
      boolean reading = true;
      // bitmask of the elements that were read
      int seen = 0;
      boolean isDefault = false;
      String url = null;
      String label = null;
      String id = null;
      String lang = null;
      List roles = null;

      // Bits are url 1, label 2, id 4, default 8, lang 16, roles 32. For example, input holding
      // only id and default gives 12.
      while(reading) {
         int index = composite.s(serialDescriptor);
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            url = (String) composite.A(serialDescriptor, 0, bi.o0.a, url);
            seen |= 1;
            break;
         case 1:
            label = (String) composite.A(serialDescriptor, 1, bi.o0.a, label);
            seen |= 2;
            break;
         case 2:
            id = composite.v(serialDescriptor, 2);
            seen |= 4;
            break;
         case 3:
            isDefault = composite.o(serialDescriptor, 3);
            seen |= 8;
            break;
         case 4:
            lang = (String) composite.A(serialDescriptor, 4, bi.o0.a, lang);
            seen |= 16;
            break;
         case 5:
            roles = (List) composite.t(serialDescriptor, 5, (Xh.c_2) lazySerializers[5].getValue(), roles);
            seen |= 32;
            break;
         default:
            throw new UnknownFieldException(index);
         }
      }

      composite.g(serialDescriptor);
      // Absent elements arrive as null, or as false for isDefault, along with the mask.
      return new AudioTrackSurrogate(seen, url, label, id, isDefault, lang, roles);
   }

   static {
      bi.c0_2 serialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.AudioTrackSurrogate", INSTANCE, 6);
      serialDescriptor.j("url", false);
      serialDescriptor.j("label", false);
      serialDescriptor.j("id", false);
      serialDescriptor.j("default", false);
      serialDescriptor.j("lang", false);
      serialDescriptor.j("roles", false);
      descriptor = serialDescriptor;
   }
}
