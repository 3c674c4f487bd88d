/*
 * Composable lambda that re-runs AppUtils.CarouselContent with the captured index, counter,
 * loading flag and activity function. Every invocation forwards the same captured arguments, so
 * the content is rebuilt from the values this lambda was created with.
 */
package app.input;

import app.util4.AppUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class FunctionRenderer implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final int index;
   public final CyclicCounter counter;
   public final boolean loading;
   /**
    * Passed straight through to CarouselContent. It is never called here.
    */
   public final Function1 isActive;
   public final int changed;

   public FunctionRenderer(int index, CyclicCounter counter, boolean loading, Function1 isActive, int changed) {
      this.index = index;
      this.counter = counter;
      this.loading = loading;
      this.isActive = isActive;
      this.changed = changed;
   }

   public final Object invoke(Object composer, Object changedFlags) {
      // The composer argument must be a Composer, or the cast throws.
      androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
      ((Integer)changedFlags).getClass();
      // The incoming changed value is ignored. The captured value, with bit 0 set, goes through
      // updateChangedFlags, so 6 is passed as 7.
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      boolean loading = this.loading;
      Function1 isActive = this.isActive;
      AppUtils.CarouselContent(this.index, this.counter, loading, isActive, currentComposer, flags);
      return Unit.INSTANCE;
   }
}
