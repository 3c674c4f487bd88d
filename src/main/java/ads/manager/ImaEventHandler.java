/*
 * Finishes or fails an ad load that ImaAdsLoader.loadAd started, and acts only while the item is
 * still in the loader's loadingAds. On a loaded event it configures rendering, initializes the
 * AdsManager and moves the slot's listeners onto it. It then records the manager in the
 * SessionMap, builds the break details, dispatches AdManifestLoaded, marks the item LOADED and
 * drops it from loadingAds. On an error event with a request context it fails that one item
 * through the loader's listener. Without a context it fails every loading item and dispatches a
 * discard warning.
 */
package ads.manager;

import ads.model.AutoPlayMode;
import ads.model.UiElement;
import ads.model.AdBreak;
import ads.model.AdTag;
import ads.model.AdTagType;
import ads.model2.AdBreakProvider;
import ads.model2.Ima;
import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import ads.player.AdItem;
import ads.player.LoadState;
import ads.player.WaterfallErrorHandler;

import app.playback.events.AdDiscardedEvent;
import app.playback.events.AdManifestLoaded;
import app.selection.EventDispatcher;
import app.warnings.WarningCode;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Handles one of two IMA callbacks, chosen by kind: 0 handles a finished ads request, and any
 * other value handles an ad error event. Both paths return Unit.
 */
public final class ImaEventHandler implements FlowCollector {
    public final int kind;
    public final ImaAdsLoader loader;

    public ImaEventHandler(final ImaAdsLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object emit(Object o, final Continuation continuation) {
        switch (kind) {
            case 0: {
                AdsManagerLoadedEvent event = (AdsManagerLoadedEvent) o;
                ImaAdsLoader loader = this.loader;
                loader.getClass();
                AdsRequestUserContext eventRequest = (AdsRequestUserContext) event.getUserRequestContext();
                eventRequest.getClass();
                AdItem item = eventRequest.getScheduledAdItem();
                // A stale result, for an item already removed by start, stop or an error, is
                // ignored and still returns Unit.
                if (((List) loader.loadingAds).contains(item)) {
                    // The load time in milliseconds, measured from the timestamp loadAd put in the
                    // request context.
                    long startTime = System.currentTimeMillis() - eventRequest.getRequestStartTime();
                    LabeledItem labeledItem = (LabeledItem) ((InternalAdItem) item.configState.getValue()).sources.get(item.loadAttempts);
                    labeledItem.getClass();
                    // As in loadAd, the current source must be an Ima or the cast throws.
                    Ima ima = (Ima) labeledItem;
                    AdsManager adsRequest = event.getAdsManager();
                    adsRequest.getClass();
                    InternalImaConfig imaConfig = ImaAdsLoaderJoinsKt.getImaSettings(loader.config);
                    loader.renderer.getClass();
                    AdsRenderingSettings renderingSettings = loader.renderer.createAdsRenderingSettings();
                    imaConfig = ImaAdsLoaderJoinsKt.getImaSettings(loader.config);
                    Iterable mediaFiles = imaConfig.getPreferredUiElements();
                    AutoPlayMode autoPlayMode = imaConfig.getPreferredUiType();
                    double videoLoadTimeout = ima.getVideoLoadTimeout();
                    // The accepted ad media types are fixed here: DASH, HLS, MP4, WebM, 3GPP and
                    // two audio types.
                    renderingSettings.setMimeTypes(CollectionsKt.listOf(new String[]{"application/dash+xml", "application/x-mpegURL", "video/mp4", "video/webm", "video/3gpp", "audio/mp4", "audio/mpeg"}));
                    // This passes true only when the UI type is configured as Disabled (AutoPlayMode
                    // DEFAULT, the constant for which AdEventEmitter checks that the ad UI is off).
                    renderingSettings.setDisableUi(autoPlayMode == AutoPlayMode.DEFAULT);
                    // UI elements are set only when a preferred list is configured. Each element
                    // is converted by selectSettings, and toSet collapses duplicate results.
                    if (mediaFiles != null) {
                        int capacity = CollectionsKt.collectionSizeOrDefault(mediaFiles, 10);
                        ArrayList list = new ArrayList<>(capacity);
                        for (UiElement mediaFile : (Iterable<UiElement>) mediaFiles) {
                            list.add(AdModelConverter.selectSettings(mediaFile));
                        }
                        renderingSettings.setUiElements(CollectionsKt.toSet(list));
                    }
                    // The video load timeout goes from seconds to int milliseconds; for example,
                    // 8.0 becomes 8000.
                    renderingSettings.setLoadVideoTimeout((int) (long) (videoLoadTimeout * 1000.0));
                    // IMA's ads manager starts with these rendering settings (and the content's start time).
                    adsRequest.init(renderingSettings);
                    SlotRegistry slotRegistry = loader.adBreakRegistry;
                    String id = ((InternalAdItem) item.configState.getValue()).getId();
                    slotRegistry.getClass();
                    id.getClass();
                    // Each config id has one slot. Its listeners are detached from the slot's
                    // previous manager before being attached to the new one, so events from an
                    // older manager no longer reach this slot.
                    SlotEntry slot = slotRegistry.entryFor(id);
                    AdsManager previousRequest = slot.session;
                    if (previousRequest != null) {
                        previousRequest.removeAdEventListener(slot.listener);
                    }
                    AdsManager previousRequest2 = slot.session;
                    if (previousRequest2 != null) {
                        previousRequest2.removeAdErrorListener(slot.callback);
                    }
                    slot.session = adsRequest;
                    com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener callbackEntry = slot.listener;
                    adsRequest.addAdEventListener(callbackEntry);
                    AdErrorEvent.AdErrorListener settings = slot.callback;
                    adsRequest.addAdErrorListener(settings);
                    // A freshly loaded item starts as neither ready nor played.
                    item.isReady = false;
                    item.setPlayed(false);
                    SessionMap sessions;
                    SessionMap sessionMap = sessions = loader.pendingAds;
                    // The map write runs under the SessionMap object's monitor.
                    synchronized (sessions) {
                        sessionMap.sessions.put(item, adsRequest);
                    }

                    // The true branch builds a DefaultImaAdBreak with the Vast type; the false
                    // branch builds plain AdBreakDetails with the Vmap type.
                    boolean isEmpty = AdModelConverter.isEmptyAdList(adsRequest);
                    AdBreakDetails details;
                    if (isEmpty) {
                        // A content duration of -1.0 counts as unknown and becomes 0.0 for the
                        // offset; any other value is used as it is.
                        double duration = loader.requestFactory.getDuration();
                        Double durationValue = duration;
                        if (duration == -1.0) {
                            durationValue = null;
                        }
                        double durationOrZero = durationValue != null ? durationValue.doubleValue() : 0.0;
                        List adBreaks = ((AdBreakProvider) item.stateFlow.getValue()).getAds();
                        AdTagType type = AdTagType.Vast;
                        adBreaks.getClass();
                        String providerId = ((AdBreakProvider) item.stateFlow.getValue()).getId();
                        kotlinx.coroutines.flow.MutableStateFlow configState = item.configState;
                        String position = ((InternalAdItem) configState.getValue()).position;
                        AdTag adTag = AdModelConverter.createAdInfo((LabeledItem) ((InternalAdItem) configState.getValue()).sources.get(item.loadAttempts), type);
                        List sources = ((InternalAdItem) configState.getValue()).sources;
                        // Same arithmetic as in AdBreakDetails: with 3 sources and loadAttempts 0,
                        // the last 3 - 0 - 1 = 2 sources become fallbacks.
                        Iterable remaining = CollectionsKt.takeLast(sources, ((InternalAdItem) item.configState.getValue()).sources.size() - item.loadAttempts - 1);
                        int remainingCount = CollectionsKt.collectionSizeOrDefault(remaining, 10);
                        ArrayList adTags = new ArrayList<>(remainingCount);
                        for (LabeledItem labeled : (Iterable<LabeledItem>) remaining) {
                            adTags.add(AdModelConverter.createAdInfo(labeled, null));
                        }

                        AdTag[] adTagArray = (AdTag[]) adTags.toArray(new AdTag[0]);
                        Double breakSeconds = ImaAdsLoaderJoinsKt.inSeconds(((InternalAdItem) configState.getValue()).getReplaceContentDuration());

                        providerId.getClass();
                        position.getClass();
                        adTagArray.getClass();
                        double offset = item.getOffsetOr0(durationOrZero);
                        int attempt = item.loadAttempts;
                        Integer previousIndex;
                        // The index of the previous attempt: attempt 0 gives null, and attempt 2
                        // gives 1.
                        if (attempt == 0) {
                            previousIndex = null;
                        } else {
                            previousIndex = attempt - 1;
                        }

                        DefaultImaAdBreak adBreak = new DefaultImaAdBreak(offset, adTag, breakSeconds, null, previousIndex, providerId, position, adBreaks, adTagArray);
                        details = adBreak;
                        item.adSource = details;
                        // The item's config is updated with the new break as well as being stored
                        // in adSource.
                        item.updateConfig(adBreak);
                    } else {
                        AdTagType vmap = AdTagType.Vmap;
                        details = new AdBreakDetails(item, vmap);
                        item.adSource = details;
                    }

                    EventDispatcher eventDispatcher = loader.dispatcher;
                    AdBreakProvider provider = (AdBreakProvider) item.stateFlow.getValue();
                    // Only a single VAST break carries its ad config along
                    AdBreak adConfig = (AdBreak) (isEmpty ? provider : null);
                    AdManifestLoaded manifestLoaded = new AdManifestLoaded(details, adConfig, startTime);
                    eventDispatcher.getClass();
                    eventDispatcher.dispatchEvent(manifestLoaded);
                    item.setLoadState(LoadState.LOADED);
                    // Removing the item marks its load as finished, so a later error callback for
                    // it is ignored.
                    this.loader.loadingAds = CollectionsKt.minus((Iterable) this.loader.loadingAds, item);
                }
                return Unit.INSTANCE;
            }
            default: {
                AdErrorEvent event = (AdErrorEvent) o;
                ImaAdsLoader loader = this.loader;
                loader.getClass();
                AdErrorEvent errorEvent = event;
                Object userContext = errorEvent.getUserRequestContext();
                // A missing context, or one of another type, takes the branch that fails every
                // loading item.
                AdsRequestUserContext req = null;
                if (userContext instanceof AdsRequestUserContext) {
                    req = (AdsRequestUserContext) userContext;
                }
                AdError adError = errorEvent.getError();
                if (req == null) {
                    // loadingAds is cleared before reporting, so each pending item is failed once
                    // with code 1005 and Unknown-type details. If listener is null, nothing is
                    // reported but the list is still cleared.
                    Object pending = loader.loadingAds;
                    loader.loadingAds = CollectionsKt.emptyList();
                    for (Iterator iterator = ((Iterable) pending).iterator(); iterator.hasNext();) {
                        AdItem item = (AdItem) iterator.next();
                        AdTagType type = AdTagType.Unknown;
                        AdBreakDetails details = new AdBreakDetails(item, type);
                        WaterfallErrorHandler handler = loader.listener;
                        if (handler != null) {
                            handler.onAdError(item, 1005, "Unable to handle error event by IMA due to missing user request context. Error=" + adError + " UserRequestContext=" + errorEvent.getUserRequestContext(), details);
                        }
                    }
                    WarningCode code = WarningCode.InconsistentStateInIma;
                    AdDiscardedEvent discardedEvent = new AdDiscardedEvent(code, "Received unexpected error event from IMA, marked all currently loading ads as failed.");
                    // This warning goes through the analytics dispatcher, not the loader's
                    // dispatcher that carries manifest events.
                    EventDispatcher eventDispatcher = loader.analytics.getDispatcher();
                    eventDispatcher.getClass();
                    eventDispatcher.dispatchEvent(discardedEvent);
                } else {
                    Object pending = loader.loadingAds;
                    AdItem item = req.getScheduledAdItem();
                    // An error for an item that is no longer loading is dropped without a report.
                    if (((List) pending).contains(item)) {
                        loader.loadingAds = CollectionsKt.minus((Iterable) this.loader.loadingAds, item);
                        AdTagType type = AdTagType.Unknown;
                        AdBreakDetails details = new AdBreakDetails(item, type);
                        WaterfallErrorHandler handler = this.loader.listener;
                        if (handler != null) {
                            // The reported code is IMA's error code number, not the fixed 1005
                            // used above.
                            handler.onAdError(item, adError.getErrorCodeNumber(), adError.getMessage(), details);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
