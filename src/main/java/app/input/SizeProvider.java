/*
 * Reads a counter state on each call. Mode 0 returns the cycle position as a Float, so 3 becomes
 * 3.0, and any other mode returns history as an Integer.
 */
package app.input;

public final class SizeProvider implements kotlin.jvm.functions.Function0<Object> {
   public final int mode;
   public final CyclicCounter counter;

   public SizeProvider(CyclicCounter counter, int mode) {
      this.mode = mode;
      this.counter = counter;
   }

   public final Object invoke() {
      switch(this.mode) {
      case 0:
         return (float)this.counter.cycle.getIntValue();
      default:
         return this.counter.history.getIntValue();
      }
   }
}
