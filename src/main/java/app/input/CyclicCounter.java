package app.input;

public final class CyclicCounter {
   public static final i4.r_2 SPEC;
   public boolean paused;
   public final f0.f0_2 history = new f0.f0_2(0);
   public final f0.f0_2 cycle;

   static {
      Y0.y_2 first = new Y0.y_2(17, (byte)0);
      hd.d_2 second = new hd.d_2(2);
      SPEC = new i4.r_2(28, first, second, false);
   }

   public CyclicCounter(int init) {
      this.cycle = new f0.f0_2(init);
   }

   /**
    * A period of 0 is skipped because floorMod would throw. Otherwise this unpauses and steps, so
    * 4 with period 5 wraps to 0.
    */
   public final void advance(int period) {
      if(period != 0) {
         this.paused = false;
         f0.f0_2 cycle = this.cycle;
         cycle.f(Math.floorMod(cycle.e() + 1, period));
      }
   }
}
