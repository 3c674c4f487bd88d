/*
 * Supplies numberOfImages minus one as a Float, so 5 gives 4.0 and 0 gives -1.0.
 */
package app.input;

public final class LastIndexProvider implements kotlin.jvm.functions.Function0<Object> {
   public final int numberOfImages;

   public LastIndexProvider(int numberOfImages) {
      this.numberOfImages = numberOfImages;
   }

   public final Object invoke() {
      return (float)(this.numberOfImages - 1);
   }
}
