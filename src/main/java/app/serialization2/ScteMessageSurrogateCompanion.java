/*
 * Hands out the one shared ScteMessageSurrogateSerializer instance for callers.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class ScteMessageSurrogateCompanion {

   public final KSerializer serializer() {
      return (KSerializer)ScteMessageSurrogateSerializer.INSTANCE;
   }
}
