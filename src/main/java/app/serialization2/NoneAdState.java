/*
 * Singleton ad state whose serializer is an ObjectSerializer with the serial name "none" for
 * INSTANCE. The serializer is created lazily on the first call to serializer(). equals, hashCode
 * and toString treat every NoneAdState as one and the same value.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;

@kotlinx.serialization.Serializable
public final class NoneAdState implements AdState {
   public static final NoneAdState INSTANCE = new NoneAdState();
   /**
    * In PUBLICATION mode the initializer may run on several threads at once, but only the first
    * value published is returned from then on.
    */
   public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer("none", INSTANCE, new Annotation[0]));

   public final KSerializer serializer() {
      return (KSerializer) ((Lazy) lazySerializer).getValue();
   }

   @Override
   public final String toString() {
      return "None";
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // Any NoneAdState counts as equal, not just INSTANCE.
         return other instanceof NoneAdState ? true : false;
      }
   }

   @Override
   public final int hashCode() {
      // A fixed hash keeps hashCode consistent with equals, which treats every NoneAdState as
      // equal.
      return -583609159;
   }
}
