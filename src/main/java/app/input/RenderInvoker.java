package app.input;

import kotlin.Unit;

/**
 * Recomposition callback that replays renderIndicators with the arguments captured at creation.
 */
public final class RenderInvoker implements ug.m_2 {
   public final ComperScope scope;
   public final int index;
   public final int count;
   public final s0.p_2 modifier;
   public final float selectedSize;
   public final n0.b_2 indicator;
   public final int dirty;
   public final int defaultFlags;

   public RenderInvoker(ComperScope scope, int index, int count, s0.p_2 modifier, float selectedSize, n0.b_2 indicator, int dirty, int defaultFlags) {
      this.scope = scope;
      this.index = index;
      this.count = count;
      this.modifier = modifier;
      this.selectedSize = selectedSize;
      this.indicator = indicator;
      this.dirty = dirty;
      this.defaultFlags = defaultFlags;
   }

   public final Object invoke(Object composer, Object changed) {
      f0.r_2 currentComposer = (f0.r_2)composer;
      ((Integer)changed).getClass();
      // Bit 0 is set before f0.b_2.z, so a captured 4 is passed as 5.
      int flags = f0.b_2.z(this.dirty | 1);
      n0.b_2 indicator = this.indicator;
      int defaultFlags = this.defaultFlags;
      this.scope.renderIndicators(this.index, this.count, this.modifier, this.selectedSize, indicator, currentComposer, flags, defaultFlags);
      return Unit.INSTANCE;
   }
}
