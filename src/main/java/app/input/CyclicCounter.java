/*
 * Counter whose cycle position lives in snapshot state, so readers see its changes, and which the
 * Saver can store and rebuild. advance steps the position by one and wraps it at the period.
 */
package app.input;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;

public final class CyclicCounter {
   public static final Saver SPEC;
   /**
    * Cleared by advance. Nothing here sets it to true.
    */
   public boolean paused;
   /**
    * Starts at 0, and nothing here changes it.
    */
   public final MutableIntState history = SnapshotIntStateKt.mutableIntStateOf(0);
   public final MutableIntState cycle;

   static {
      // Saves the cycle position and restores a counter at that position.
      kotlin.jvm.functions.Function2<androidx.compose.runtime.saveable.SaverScope, CyclicCounter, Object> first = (scope, counter) -> counter.cycle.getIntValue();
      // The restored value must be an Integer, or the cast throws.
      kotlin.jvm.functions.Function1<Object, CyclicCounter> second = value -> new CyclicCounter((Integer) value);
      SPEC = SaverKt.Saver(first, second);
   }

   public CyclicCounter(int init) {
      this.cycle = SnapshotIntStateKt.mutableIntStateOf(init);
   }

   public final void advance(int period) {
      // A zero period leaves both the position and paused untouched, so floorMod is never called
      // with zero. With period 5, position 4 advances to 0.
      if(period != 0) {
         this.paused = false;
         MutableIntState cycle = this.cycle;
         cycle.setIntValue(Math.floorMod(cycle.getIntValue() + 1, period));
      }
   }
}
