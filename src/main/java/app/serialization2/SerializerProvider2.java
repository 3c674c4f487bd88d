/*
 * Returns the shared SingleSourceAdItemSurrogateSerializer instance to callers.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider2 {

   public final KSerializer serializer() {
      return SingleSourceAdItemSurrogateSerializer.INSTANCE;
   }
}
