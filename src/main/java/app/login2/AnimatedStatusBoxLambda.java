package app.login2;

import app.compose.ComposeEffects;
import app.compose.ComposerHandle;
import app.compose.lambdas.ComposableBlock;
import app.util5.UiUtils;

import focus.FocusHandle;

import functions.Block2;

import lang.UnitValue;

/**
 * Captures the arguments of UiUtils.AnimatedStatusBox so the call can be repeated.
 */
public final class AnimatedStatusBoxLambda implements Block2 {
  public final ComposableBlock $content;
  public final int $changed;
  public final long $minLoadingTime;
  public final FocusHandle $status;

  public AnimatedStatusBoxLambda(long $minLoadingTime, FocusHandle $status, ComposableBlock $content, int $changed) {
    this.$minLoadingTime = $minLoadingTime;
    this.$status = $status;
    this.$content = $content;
    this.$changed = $changed;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // Uses the captured flags with bit 0 set. The second argument is ignored.
    UiUtils.AnimatedStatusBox(this.$minLoadingTime, this.$status, this.$content, (ComposerHandle) $composer, ComposeEffects.updateChangedFlags(this.$changed | 1));
    return UnitValue.INSTANCE;
  }
}
