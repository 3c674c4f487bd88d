/*
 * Scroll-distance rule chosen by type. Type 0 delegates to the BringIntoViewSpec the provider
 * returns. Any other type reads a number from the provider and returns y minus it; for example, y
 * 100 and 40 give 60.
 */
package app.login2;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

import kotlin.jvm.functions.Function0;

public final class SwitchingOffsetCalculator implements BringIntoViewSpec {
  public final Function0 provider;
  public final int type;

  public SwitchingOffsetCalculator(Function0 provider, int type) {
    this.type = type;
    this.provider = provider;
  }

  @Override
  public final float calculateScrollDistance(float y, float height, float screenHeight) {
    switch (this.type) {
      case 0:
        return ((BringIntoViewSpec) provider.invoke()).calculateScrollDistance(y, height, screenHeight);
      default:
        return y - ((Number) provider.invoke()).floatValue();
    }
  }
}
