/*
 * Returns the shared DefaultImaAdBreakConfigSerializer2 instance as a KSerializer.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class TextFrameCompanion {
   public final KSerializer serializer() {
      return DefaultImaAdBreakConfigSerializer2.INSTANCE;
   }
}
