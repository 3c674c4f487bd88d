/*
 * Hands out the one shared MetadataSurrogateSerializer instance for callers.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class MetadataSurrogateCompanion {

   public final KSerializer serializer() {
      return (KSerializer)MetadataSurrogateSerializer.INSTANCE;
   }
}
