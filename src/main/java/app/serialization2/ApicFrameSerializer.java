package app.serialization2;

import metadata.ApicFrame;

/**
 * Write-only serializer. An ApicFrame is copied into an ApicFrameSurrogate and written with its
 * serializer; decoding always throws hg.j.
 */
public final class ApicFrameSerializer implements Xh.c_2 {
   public static final ApicFrameSerializer INSTANCE = new ApicFrameSerializer();
   public static final Zh.g_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      ApicFrame frame = (ApicFrame) value;
      String id = frame.id;
      String mimeType = frame.mimeType;
      String description = frame.description;
      int pictureType = frame.pictureType;
      byte[] pictureData = frame.pictureData;
      // The argument order is pictureType, mimeType, description, id, pictureData.
      ApicFrameSurrogate surrogate = new ApicFrameSurrogate(pictureType, mimeType, description, id, pictureData);
      Xh.c_2 surrogateSerializer = (Xh.c_2) ApicFrameSurrogate.Companion.serializer();
      encoder.t(surrogateSerializer, surrogate);
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      throw new hg.j("Deserializing ApicFrame not implemented", 0);
   }

   static {
      descriptor = ApicFrameSurrogate.Companion.serializer().a();
   }
}
