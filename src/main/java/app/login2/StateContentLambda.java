/*
 * Restartable wrapper that calls UiUtils.StateContent again with every captured argument and the
 * composer it receives. The header is cast to Function2, and the body and footer to Function4. The
 * captured $changed gets bit 0 set and passes through updateChangedFlags.
 * $conditionContainerElement goes through unchanged as the last argument. The invoke parameter
 * named $changed is ignored.
 */
package app.login2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import app.util5.UiUtils;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.Unit;

public final class StateContentLambda implements Function2 {
  public final ComposableLambda $body;
  public final long $bodyHeight;
  public final int $changed;
  public final int $conditionContainerElement;
  public final ComposableLambda $footer;
  public final ComposableLambda $header;
  public final long $headerHeight;
  public final String $key;
  /**
   * Flow of reload events, passed straight through to StateContent; this wrapper never collects
   * it.
   */
  public final Flow $reloadEvents;
  public final boolean $shouldAnimate;

  public StateContentLambda(boolean $shouldAnimate, String $key, Flow $reloadEvents, ComposableLambda $header, long $headerHeight, ComposableLambda $body, long $bodyHeight, ComposableLambda $footer, int $changed, int $conditionContainerElement) {
    this.$shouldAnimate = $shouldAnimate;
    this.$key = $key;
    this.$reloadEvents = $reloadEvents;
    this.$header = $header;
    this.$headerHeight = $headerHeight;
    this.$body = $body;
    this.$bodyHeight = $bodyHeight;
    this.$footer = $footer;
    this.$changed = $changed;
    this.$conditionContainerElement = $conditionContainerElement;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    UiUtils.StateContent(this.$shouldAnimate, this.$key, this.$reloadEvents, (Function2) this.$header, this.$headerHeight, (Function4) this.$body, this.$bodyHeight, (Function4) this.$footer, (Composer) $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$conditionContainerElement);
    return Unit.INSTANCE;
  }
}
