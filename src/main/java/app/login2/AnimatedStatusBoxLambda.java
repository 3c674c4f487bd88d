/*
 * Restartable wrapper that calls UiUtils.AnimatedStatusBox again with the captured loading time,
 * focus requester and content, using the composer passed in.
 */
package app.login2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.util5.UiUtils;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class AnimatedStatusBoxLambda implements Function2 {
  public final Function2 $content;
  public final int $changed;
  public final long $minLoadingTime;
  public final FocusRequester $status;

  public AnimatedStatusBoxLambda(long $minLoadingTime, FocusRequester $status, Function2 $content, int $changed) {
    this.$minLoadingTime = $minLoadingTime;
    this.$status = $status;
    this.$content = $content;
    this.$changed = $changed;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // The invoke argument named $changed is unused. The captured flags, with bit 0 set, go through
    // updateChangedFlags instead.
    UiUtils.AnimatedStatusBox(this.$minLoadingTime, this.$status, this.$content, (Composer) $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
    return Unit.INSTANCE;
  }
}
