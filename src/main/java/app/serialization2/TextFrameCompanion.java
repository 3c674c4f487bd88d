package app.serialization2;

public final class TextFrameCompanion {
   /**
    * Returns the shared DefaultImaAdBreakConfigSerializer2 instance, not a new serializer.
    */
   public final Xh.c_2 serializer() {
      return DefaultImaAdBreakConfigSerializer2.INSTANCE;
   }
}
