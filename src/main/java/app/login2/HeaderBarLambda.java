/*
 * Shared composable lambda that renders the header bar. It skips instead when the low two bits of
 * the changed mask equal 2 and the composer is skipping, for example with mask 6.
 */
package app.login2;

import androidx.compose.runtime.Composer;
import app.util5.AppHelpers;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class HeaderBarLambda implements Function2 {
  public static final HeaderBarLambda INSTANCE = new HeaderBarLambda();

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    if ((((Number) $changed).intValue() & 3) == 2 && ((Composer) $composer).getSkipping()) {
      ((Composer) $composer).skipToGroupEnd();
    } else {
      AppHelpers.renderHeaderBar((Composer) $composer, 0);
    }
    return Unit.INSTANCE;
  }
}
