package app.login2;

import app.compose.ComposerHandle;
import app.util5.AppHelpers;

import functions.Block2;

import lang.UnitValue;

public final class HeaderBarLambda implements Block2 {
  public static final HeaderBarLambda INSTANCE = new HeaderBarLambda();

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // Skips when the low two flag bits equal 2 and the composer allows skipping; otherwise it
    // renders the header bar.
    if ((((Number) $changed).intValue() & 3) == 2 && ((ComposerHandle) $composer).isSkipping()) {
      ((ComposerHandle) $composer).skipToGroupEnd();
    } else {
      AppHelpers.renderHeaderBar(0, (ComposerHandle) $composer);
    }
    return UnitValue.INSTANCE;
  }
}
