package ads.manager;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

public final class LoaderHolder implements AdsLoader.AdsLoadedListener {

  public final AdsLoaderManager loader;

  public LoaderHolder(AdsLoaderManager loader) {
    this.loader = loader;
  }

  /** Hands the loaded ads manager on to the collectors of the loader's playbackStateFlow. */
  @Override
  public final void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
    this.loader.playbackStateFlow.tryEmit(event);
  }
}
