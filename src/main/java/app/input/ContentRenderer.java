package app.input;

import app.util4.AppUtils;

import kotlin.Unit;

public final class ContentRenderer implements ug.m_2 {
   public final CyclicCounter counter;
   public final int index;
   public final int changed;

   public ContentRenderer(CyclicCounter counter, int index, int changed) {
      this.counter = counter;
      this.index = index;
      this.changed = changed;
   }

   /**
    * Recomposition callback that re-renders CarouselPage. Only the captured flags, with bit 0 set,
    * are passed on.
    */
   public final Object invoke(Object composer, Object changedFlags) {
      f0.r_2 currentComposer = (f0.r_2)composer;
      ((Integer)changedFlags).intValue();
      int flags = f0.b_2.z(this.changed | 1);
      AppUtils.CarouselPage(this.counter, this.index, currentComposer, flags);
      return Unit.INSTANCE;
   }
}
