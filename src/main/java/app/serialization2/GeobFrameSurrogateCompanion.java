/*
 * Hands out the shared GeobFrameSurrogateSerializer instance for GeobFrameSurrogate values.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class GeobFrameSurrogateCompanion {
   public final KSerializer serializer() {
      return GeobFrameSurrogateSerializer.INSTANCE;
   }
}
