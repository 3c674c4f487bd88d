package app.login2;

import app.dispatch.OffsetCalculator;

import functions.Block0;

public final class SwitchingOffsetCalculator implements OffsetCalculator {
  public final Block0 provider;
  public final int type;

  public SwitchingOffsetCalculator(Block0 provider, int type) {
    this.type = type;
    this.provider = provider;
  }

  @Override
  public final float calculateOffset(float y, float height, float screenHeight) {
    // Type 0 treats the provider's result as a calculator and delegates to it. Any other type
    // reads it as a number and returns y minus it.
    switch (this.type) {
      case 0:
        return ((OffsetCalculator) provider.invoke()).calculateOffset(y, height, screenHeight);
      default:
        return y - ((Number) provider.invoke()).floatValue();
    }
  }
}
