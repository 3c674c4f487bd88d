/*
 * Hands out the one shared ApicFrameSurrogateSerializer instance for callers.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class ApicFrameSurrogateCompanion {

   public final KSerializer serializer() {
      return (KSerializer)ApicFrameSurrogateSerializer.INSTANCE;
   }
}
