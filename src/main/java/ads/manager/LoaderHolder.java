package ads.manager;

public final class LoaderHolder {

  public final AdsLoaderManager loader;

  public LoaderHolder(AdsLoaderManager loader) {
    this.loader = loader;
  }
}
