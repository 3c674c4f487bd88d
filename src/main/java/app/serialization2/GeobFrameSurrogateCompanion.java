package app.serialization2;

public final class GeobFrameSurrogateCompanion {
   /**
    * Returns the shared GeobFrameSurrogateSerializer instance rather than a new serializer per
    * call.
    */
   public final Xh.c_2 serializer() {
      return GeobFrameSurrogateSerializer.INSTANCE;
   }
}
