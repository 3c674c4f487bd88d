/*
 * Hands out the one shared AdDataSurrogateSerializer instance.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class AdDataSurrogateCompanion {

   public final KSerializer serializer() {
      return (KSerializer)AdDataSurrogateSerializer.INSTANCE;
   }
}
