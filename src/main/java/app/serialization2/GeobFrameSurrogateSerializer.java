package app.serialization2;

import kotlinx.serialization.UnknownFieldException;

/**
 * Element indexes 0 to 5 must agree across the descriptor names, b, c() and d. Only index 3,
 * "data", uses bi.i_2.c; the rest are strings.
 */
public final class GeobFrameSurrogateSerializer implements bi.C_2 {
   public static final GeobFrameSurrogateSerializer INSTANCE = new GeobFrameSurrogateSerializer();
   public static final bi.c0_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      GeobFrameSurrogate surrogate = (GeobFrameSurrogate) value;
      bi.c0_2 serialDescriptor = descriptor;
      di.s_2 composite = encoder.a(serialDescriptor);
      composite.w(serialDescriptor, 0, surrogate.mimeType);
      composite.w(serialDescriptor, 1, surrogate.filename);
      composite.w(serialDescriptor, 2, surrogate.description);
      composite.s(serialDescriptor, 3, bi.i_2.c, surrogate.data);
      composite.w(serialDescriptor, 4, surrogate.id);
      composite.w(serialDescriptor, 5, surrogate.type);
      composite.x(serialDescriptor);
   }

   @Override
   public final Xh.c_2[] c() {
      bi.o0 stringSerializer = bi.o0.a;
      return new Xh.c_2[]{stringSerializer, stringSerializer, stringSerializer, bi.i_2.c, stringSerializer, stringSerializer};
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      bi.c0_2 serialDescriptor = descriptor;
      ai.a composite = decoder.r(serialDescriptor);
      boolean reading = true;
      // bitmask of the elements that were read
      int seen = 0;
      // Elements missing from the input stay null.
      String mimeType = null;
      String filename = null;
      String description = null;
      byte[] data = null;
      String id = null;
      String type = null;

      // Each index sets its own bit: mimeType 1, filename 2, description 4, data 8, id 16, type
      // 32, so all six give 63. A repeated string index overwrites the earlier value.
      while(reading) {
         int index = composite.s(serialDescriptor);
         switch(index) {
         case -1:
            reading = false;
            break;
         case 0:
            mimeType = composite.v(serialDescriptor, 0);
            seen |= 1;
            break;
         case 1:
            filename = composite.v(serialDescriptor, 1);
            seen |= 2;
            break;
         case 2:
            description = composite.v(serialDescriptor, 2);
            seen |= 4;
            break;
         case 3:
            // For a repeated "data", the array decoded so far is passed back in.
            data = (byte[]) composite.t(serialDescriptor, 3, bi.i_2.c, data);
            seen |= 8;
            break;
         case 4:
            id = composite.v(serialDescriptor, 4);
            seen |= 16;
            break;
         case 5:
            type = composite.v(serialDescriptor, 5);
            seen |= 32;
            break;
         default:
            throw new UnknownFieldException(index);
         }
      }

      composite.g(serialDescriptor);
      // The mask is handed to the surrogate constructor together with the possibly null values.
      return new GeobFrameSurrogate(seen, mimeType, filename, description, data, id, type);
   }

   static {
      bi.c0_2 serialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.GeobFrameSurrogate", INSTANCE, 6);
      serialDescriptor.j("mimeType", false);
      serialDescriptor.j("filename", false);
      serialDescriptor.j("description", false);
      serialDescriptor.j("data", false);
      serialDescriptor.j("id", false);
      serialDescriptor.j("type", false);
      descriptor = serialDescriptor;
   }
}
