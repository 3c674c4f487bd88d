package ads.manager;

import functions.Producer;

public final class ProviderFactory implements Producer {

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
        return new TweaksConfig(1, owner);
    }
  }
}
