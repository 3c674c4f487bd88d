package app.serialization2;

import metadata.TextInformationFrame;

/**
 * Write-only serializer. A TextInformationFrame is copied into a TextInformationFrameSurrogate and
 * written with that surrogate's serializer.
 */
public final class TextInformationFrameSerializer implements Xh.c_2 {
   public static final TextInformationFrameSerializer INSTANCE = new TextInformationFrameSerializer();
   public static final Zh.g_2 descriptor;

   @Override
   public final Zh.g_2 a() {
      return descriptor;
   }

   @Override
   public final void b(di.s_2 encoder, Object value) {
      TextInformationFrame frame = (TextInformationFrame) value;
      String id = frame.id;
      String description = frame.description;
      String text = frame.value;
      // The surrogate takes description, text and id in that order, which differs from the order
      // the fields are read.
      TextInformationFrameSurrogate surrogate = new TextInformationFrameSurrogate(description, text, id);
      Xh.c_2 surrogateSerializer = (Xh.c_2) TextInformationFrameSurrogate.Companion.serializer();
      encoder.t(surrogateSerializer, surrogate);
   }

   @Override
   public final Object d(ai.b_2 decoder) {
      // Decoding always throws hg.j.
      throw new hg.j("Deserializing of TextInformationFrame not implemented", 0);
   }

   static {
      descriptor = TextInformationFrameSurrogate.Companion.serializer().a();
   }
}
