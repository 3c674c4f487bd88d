/*
 * Composable lambda that re-runs AppUtils.CarouselPage with the captured counter and index. The
 * changed argument from the caller is unboxed and dropped. The captured changed value gets bit 0
 * set and goes through updateChangedFlags, so a captured 0 is passed on as 1.
 */
package app.input;

import app.util4.AppUtils;

import kotlin.Unit;

public final class ContentRenderer implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final CyclicCounter counter;
   public final int index;
   public final int changed;

   public ContentRenderer(CyclicCounter counter, int index, int changed) {
      this.counter = counter;
      this.index = index;
      this.changed = changed;
   }

   public final Object invoke(Object composer, Object changedFlags) {
      androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
      ((Integer)changedFlags).intValue();
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      AppUtils.CarouselPage(this.counter, this.index, currentComposer, flags);
      return Unit.INSTANCE;
   }
}
