package app.login2;

import app.compose.ComposeEffects;
import app.compose.ComposerHandle;
import app.compose.lambdas.ComposableBlock;
import app.util5.UiUtils;

import events.EventStream;

import functions.Block2;

import lang.UnitValue;

/**
 * Captures every argument of UiUtils.StateContent so the call can be repeated with the same
 * values.
 */
public final class StateContentLambda implements Block2 {
  public final ComposableBlock $body;
  public final long $bodyHeight;
  public final int $changed;
  public final int $conditionContainerElement;
  public final ComposableBlock $footer;
  public final ComposableBlock $header;
  public final long $headerHeight;
  public final String $key;
  public final EventStream $reloadEvents;
  public final boolean $shouldAnimate;

  public StateContentLambda(boolean $shouldAnimate, String $key, EventStream $reloadEvents, ComposableBlock $header, long $headerHeight, ComposableBlock $body, long $bodyHeight, ComposableBlock $footer, int $changed, int $conditionContainerElement) {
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
    // this.$changed is the captured field, not the parameter of the same name, which is ignored.
    // Bit 0 is set before the flags are passed on.
    UiUtils.StateContent(this.$shouldAnimate, this.$key, this.$reloadEvents, this.$header, this.$headerHeight, this.$body, this.$bodyHeight, this.$footer, (ComposerHandle) $composer, ComposeEffects.updateChangedFlags(this.$changed | 1), this.$conditionContainerElement);
    return UnitValue.INSTANCE;
  }
}
