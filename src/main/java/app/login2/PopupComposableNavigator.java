/*
 * Navigator that passes the popup navigator to NavigatorBase and keeps the composable block to
 * show as its content.
 */
package app.login2;

import app.compose.lambdas.ComposableBlock;
import app.nav.NavigatorBase;
import app.nav.NavigatorCallbacks;

import com.velnemex.ethanol.common.tools.PopupNavigator;

public final class PopupComposableNavigator extends NavigatorBase implements NavigatorCallbacks {
  public final ComposableBlock content;

  public PopupComposableNavigator(PopupNavigator navigator, ComposableBlock composableLambda) {
    super(navigator);
    this.content = composableLambda;
  }
}
