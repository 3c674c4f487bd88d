/*
 * Hands out the shared AudioTrackSurrogateSerializer instance for AudioTrackSurrogate values.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class AudioTrackSurrogateCompanion {
   public final KSerializer serializer() {
      return AudioTrackSurrogateSerializer.INSTANCE;
   }
}
