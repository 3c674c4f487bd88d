/*
 * Composable lambda that re-runs IndicatorRow.renderIndicators with the captured index, count,
 * modifier, selected size and indicator lambda. The caller's changed argument is checked for null
 * and then dropped. The changed mask that is passed on comes from the captured dirty value
 * instead.
 */
package app.input;

import kotlin.Unit;

public final class RenderInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final IndicatorRow scope;
   public final int index;
   public final int count;
   public final androidx.compose.ui.Modifier modifier;
   public final float selectedSize;
   public final androidx.compose.runtime.internal.ComposableLambda indicator;
   public final int dirty;
   /**
    * Passed to renderIndicators unchanged, without going through updateChangedFlags.
    */
   public final int defaultFlags;

   public RenderInvoker(IndicatorRow scope, int index, int count, androidx.compose.ui.Modifier modifier, float selectedSize, androidx.compose.runtime.internal.ComposableLambda indicator, int dirty, int defaultFlags) {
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
      // The composer argument must be a Composer, or the cast throws.
      androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer)composer;
      ((Integer)changed).getClass();
      // Bit 0 is set before updateChangedFlags, so a captured 4 is passed as 5.
      int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.dirty | 1);
      androidx.compose.runtime.internal.ComposableLambda indicator = this.indicator;
      int defaultFlags = this.defaultFlags;
      this.scope.renderIndicators(this.index, this.count, this.modifier, this.selectedSize, indicator, currentComposer, flags, defaultFlags);
      return Unit.INSTANCE;
   }
}
