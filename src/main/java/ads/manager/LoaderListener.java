package ads.manager;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

/** Error listener of the loaders an {@link AdsLoaderManager} creates. */
public final class LoaderListener implements AdErrorEvent.AdErrorListener {

  public final AdsLoaderManager owner;

  public LoaderListener(AdsLoaderManager owner) {
    this.owner = owner;
  }

  /** Hands a loader error on to the collectors of the owner's contentStateFlow. */
  @Override
  public final void onAdError(AdErrorEvent event) {
    this.owner.contentStateFlow.tryEmit(event);
  }
}
