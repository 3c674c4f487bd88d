/*
 * Function0 for AdsLoaderManager's Lazy fields: kind 0 builds a LoaderHolder and any other kind a
 * LoaderListener, each bound to owner.
 */
package ads.manager;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {

  public final int kind;
  public final AdsLoaderManager owner;

  public ProviderFactory(AdsLoaderManager owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return new LoaderHolder(owner);
      default:
        return new LoaderListener(owner);
    }
  }
}
