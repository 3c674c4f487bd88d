package app.serialization2;

@Xh.h_2
public final class NoneAdState implements AdState {
   /**
    * Stateless singleton. Every NoneAdState compares equal, so the fixed hash code keeps equals
    * and hashCode consistent.
    */
   public static final NoneAdState INSTANCE = new NoneAdState();
   public static final Object lazySerializer = app.util5.D_2.q(hg.i_2.PUBLICATION, new SerializerProvider(17));

   public final Xh.c_2 serializer() {
      return (Xh.c_2) ((hg.h_2) lazySerializer).getValue();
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
         return other instanceof NoneAdState ? true : false;
      }
   }

   @Override
   public final int hashCode() {
      return -583609159;
   }
}
