package app.serialization2;

public final class AudioTrackSurrogateCompanion {
   /**
    * Returns the shared AudioTrackSurrogateSerializer instance, so every call gets the same
    * object.
    */
   public final Xh.c_2 serializer() {
      return AudioTrackSurrogateSerializer.INSTANCE;
   }
}
