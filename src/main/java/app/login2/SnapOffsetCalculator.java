package app.login2;

import androidx.compose.material.X_2;

import app.dispatch.OffsetCalculator;

public final class SnapOffsetCalculator implements OffsetCalculator {
  public final X_2 bottomInset;
  public final X_2 topInset;

  public SnapOffsetCalculator(X_2 topInset, X_2 bottomInset) {
    this.topInset = topInset;
    this.bottomInset = bottomInset;
  }

  // Zero when the item fits between the insets or overlaps both; else the smaller shift toward one of them.
  @Override
  public final float calculateOffset(float y, float height, float screenHeight) {
    float topInPx = topInset.b;
    float bottomInPx = bottomInset.b;
    float bottom = y + height;
    if (y >= topInPx && bottom <= screenHeight - bottomInPx) {
      return 0.0f;
    }
    if (y < topInPx && bottom > screenHeight - bottomInPx) {
      return 0.0f;
    }
    // Example: insets 50 and 100, screen 1000, y 20, height 100. aboveDiff is -30 and belowDiff is
    // -780, so the result is -30.
    float aboveDiff = y - topInPx;
    float belowDiff = bottom - screenHeight + bottomInPx;
    return Math.abs(aboveDiff) < Math.abs(belowDiff) ? aboveDiff : belowDiff;
  }
}
