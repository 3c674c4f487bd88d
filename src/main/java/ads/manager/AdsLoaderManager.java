/*
 * Builds IMA AdsLoaders and keeps one transparent, full-size FrameLayout attached to whichever ad
 * view group is current. Every loader it creates gets the same two listener objects: a
 * LoaderListener for errors, and a LoaderHolder that pushes loaded AdsManager events into
 * playbackStateFlow. Both listeners are made lazily on first use. dispose detaches those listeners
 * from adsLoader and pendingLoader, releases both loaders and removes the layout from its
 * container.
 */
package ads.manager;

import media.config.PlayerConfig;
import dispatch.MainHandlerDispatcher;
import app.util5.AppHelpers;
import bridge.JsBridge;
import kotlin.Lazy;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import app.playback.events.Info;
import ads.player.AdViewGroupListener;
import ads.player.AdsConfig;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Creates IMA ads loaders and keeps the ad overlay layout attached to the current ad view group.
 */
public final class AdsLoaderManager implements JsBridge, AdViewGroupListener {

  public final Context context;
  public final MainHandlerDispatcher host;
  /**
   * Lazy LoaderHolder (ProviderFactory kind 0). One instance serves all loaders, so dispose
   * removes exactly the object that createLoader added.
   */
  public final Lazy playerHolder;
  /**
   * Lazy LoaderListener (kind 1), shared the same way as playerHolder.
   */
  public final Lazy listenerHolder;
  public final AdsConfig config;
  /**
   * Taken from the reuse-ads-loader-across-IMA-ads tweak at construction.
   */
  public final boolean debug;
  public final LinkedHashMap listeners = new LinkedHashMap();
  /**
   * Replay 0 with an effectively unbounded buffer, so tryEmit from LoaderHolder never fails for
   * lack of space. With no collector subscribed, an emitted value is dropped, because a SharedFlow
   * with no replay keeps nothing for later subscribers.
   */
  public final MutableSharedFlow playbackStateFlow = SharedFlowKt.MutableSharedFlow(0, Integer.MAX_VALUE, BufferOverflow.SUSPEND);
  public final MutableSharedFlow contentStateFlow = SharedFlowKt.MutableSharedFlow(0, Integer.MAX_VALUE, BufferOverflow.SUSPEND);
  /**
   * Released by dispose. createLoader assigns neither field, so a loader is released there only if
   * the caller stores it in one of them.
   */
  public AdsLoader adsLoader;
  public AdsLoader pendingLoader;
  public ViewGroup container;
  public final FrameLayout layout;

  public AdsLoaderManager(Context context, MainHandlerDispatcher host, AdsConfig config,
      ImaSdkSettings defaultSettings, PlayerConfig configuration) {
    this.context = context;
    this.host = host;
    this.config = config;
    this.debug = configuration.getTweaksConfig().getReuseAdsLoaderAcrossImaAds();

    FrameLayout adContainer = new FrameLayout(context);
    // A transparent background and MATCH_PARENT size let the layout fill whichever group it joins
    // without painting over it.
    adContainer.setBackgroundColor(0);
    adContainer.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
    this.layout = adContainer;

    this.playerHolder = AppHelpers.createLazy(new ProviderFactory(this, 0));
    this.listenerHolder = AppHelpers.createLazy(new ProviderFactory(this, 1));
  }

  // region Lifecycle
  // ---------------------------------------------------------------------------------------------

  @Override
  public final void dispose() {
    AdsLoader existing = this.adsLoader;
    Lazy listener = this.listenerHolder;
    Lazy loader = this.playerHolder;
    if (existing != null) {
      LoaderListener existingListener = (LoaderListener) listener.getValue();
      existing.removeAdErrorListener(existingListener);
      LoaderHolder existingHolder = (LoaderHolder) loader.getValue();
      existing.removeAdsLoadedListener(existingHolder);
      existing.release();
      this.adsLoader = null;
    }

    AdsLoader pending = this.pendingLoader;
    if (pending != null) {
      LoaderListener pendingListener = (LoaderListener) listener.getValue();
      pending.removeAdErrorListener(pendingListener);
      LoaderHolder pendingHolder = (LoaderHolder) loader.getValue();
      pending.removeAdsLoadedListener(pendingHolder);
      pending.release();
      this.pendingLoader = null;
    }

    // Passing null removes the layout from its current group and leaves container null.
    onAdViewGroupChanged(null);
  }

  // endregion Lifecycle
  // region Loader creation
  // ---------------------------------------------------------------------------------------------

  /**
   * Creates a new IMA ads loader; without {@code adUiContainer} it is set up for audio ads.
   */
  public final AdsLoader createLoader(
      VideoAdPlayer eventListener,
      ImaSdkSettings sdkSettings,
      FrameLayout adUiContainer) {
    Context loaderContext = this.context;
    MainHandlerDispatcher host = this.host;
    if (adUiContainer == null) {
      host.dispatchEvent(new Info("Prepare new IMA ads loader for audio ads"));
    } else {
      host.dispatchEvent(new Info("Prepare new IMA ads loader for video ads"));
    }

    AdDisplayContainer adDisplayContainer;
    if (adUiContainer == null) {
      // With no UI container, the SDK builds an audio display container tied only to the Context
      // and the player.
      adDisplayContainer = ImaSdkFactory.createAudioAdDisplayContainer(loaderContext, eventListener);
    } else {
      adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adUiContainer, eventListener);
    }

    Iterable friendlyObstructions = this.config.getCompanionAdContainers();
    if (friendlyObstructions != null) {
      // The companion containers are copied into a list, then each element is checked. Any
      // non-null element that is not a CompanionAdSlot throws ClassCastException before the list
      // reaches the SDK; nulls pass through.
      ArrayList overlays = new ArrayList();
      Iterator iterator = friendlyObstructions.iterator();
      while (iterator.hasNext()) {
        overlays.add(iterator.next());
      }

      Iterator overlayIterator = overlays.iterator();
      while (overlayIterator.hasNext()) {
        Object overlay = overlayIterator.next();
        if (overlay != null && !(overlay instanceof CompanionAdSlot)) {
          throw new ClassCastException();
        }
      }

      adDisplayContainer.setCompanionSlots(overlays);
    }

    sdkSettings.getClass();
    ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
    AdsLoader adsLoader = sdkFactory.createAdsLoader(loaderContext, sdkSettings, adDisplayContainer);

    // The shared listeners are attached to every new loader, so events from several loaders reach
    // the same LoaderListener and LoaderHolder.
    Lazy listener = this.listenerHolder;
    LoaderListener loaderListener = (LoaderListener) listener.getValue();
    adsLoader.addAdErrorListener(loaderListener);
    Lazy player = this.playerHolder;
    LoaderHolder loaderHolder = (LoaderHolder) player.getValue();
    adsLoader.addAdsLoadedListener(loaderHolder);

    return adsLoader;
  }

  // endregion Loader creation
  // region AdViewGroupListener
  // ---------------------------------------------------------------------------------------------

  @Override
  public final void onAdViewGroupChanged(ViewGroup newAdViewGroup) {
    // The old group loses the layout before the new one gains it, because an Android View that
    // already has a parent cannot be added elsewhere. Passing the current group again removes the
    // layout and re-adds it.
    ViewGroup container = this.container;
    FrameLayout adContainer = this.layout;
    if (container != null) {
      container.removeView(adContainer);
    }

    this.container = newAdViewGroup;
    if (newAdViewGroup != null) {
      newAdViewGroup.addView(adContainer);
    }
  }

  // endregion AdViewGroupListener
}
