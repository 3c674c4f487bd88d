package ads.manager;

import ads.config.AutoPlayMode;
import ads.config.MediaFile;
import ads.error.ErrorCode;
import ads.error.ErrorCode2;
import ads.error.ErrorCodeCompanion;
import ads.model.AdConfig;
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

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage$MsgChannel;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage$MsgType;
import com.google.ads.interactivemedia.v3.impl.data.zzg;
import com.google.ads.interactivemedia.v3.impl.data.zzh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Handles one of two IMA callbacks, chosen by kind: 0 handles a finished ads request, and any
 * other value handles an ad error event. Both paths return hg.A_2.a.
 */
public final class ImaEventHandler implements Qh.j {
    public final int kind;
    public final ImaAdsLoader loader;

    public ImaEventHandler(final ImaAdsLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object emit(Object o, final lg.c_2 continuation) {
        switch (kind) {
            case 0: {
                com.google.ads.interactivemedia.v3.impl.w_2 event = (com.google.ads.interactivemedia.v3.impl.w_2) o;
                ImaAdsLoader loader = this.loader;
                loader.getClass();
                AdsRequestContext eventRequest = event.b;
                eventRequest.getClass();
                AdItem item = eventRequest.scheduledAdItem;
                // Only items still listed in loadingAds are handled. start() and stop() replace
                // that list, so a late result for an earlier request is dropped here.
                if (((List) loader.loadingAds).contains(item)) {
                    // This is the load time in milliseconds reported in AdManifestLoaded. For
                    // example, a request started at 1000 and answered at 1450 gives 450.
                    long startTime = System.currentTimeMillis() - eventRequest.requestStartTime;
                    // The current waterfall source is sources[loadAttempts]. The cast to Ima fails
                    // with ClassCastException for any other source type.
                    LabeledItem labeledItem = (LabeledItem) ((InternalAdItem) item.configState.getValue()).sources.get(item.loadAttempts);
                    labeledItem.getClass();
                    Ima ima = (Ima) labeledItem;
                    com.google.ads.interactivemedia.v3.impl.v_2 adsRequest = event.a;
                    adsRequest.getClass();
                    InternalImaConfig imaConfig = loader.config.imaConfig;
                    loader.renderer.getClass();
                    Y7.d_2.e().getClass();
                    zzh renderingSettings = new zzh();
                    imaConfig = loader.config.imaConfig;
                    Iterable mediaFiles = imaConfig.mediaFiles;
                    AutoPlayMode autoPlayMode = imaConfig.autoPlayMode;
                    double videoLoadTimeout = ima.videoLoadTimeout;
                    // These are the MIME types offered for ad playback; the list is fixed and not
                    // read from config.
                    renderingSettings.l(fi.p_2.y(new String[]{"application/dash+xml", "application/x-mpegURL", "video/mp4", "video/webm", "video/3gpp", "audio/mp4", "audio/mpeg"}));
                    // This passes true only when autoplay is configured as Disabled.
                    renderingSettings.j(autoPlayMode == AutoPlayMode.Disabled);
                    if (mediaFiles != null) {
                        int capacity = ig.p_2.O(mediaFiles, 10);
                        ArrayList list = new ArrayList<>(capacity);
                        for (MediaFile mediaFile : (Iterable<MediaFile>) mediaFiles) {
                            list.add(AdModelConverter.selectSettings(mediaFile));
                        }
                        renderingSettings.m(ig.o_2.W0(list));
                    }
                    // Converts seconds to milliseconds, truncated through a long. For example, 2.5
                    // gives 2500 and 0.0009 gives 0.
                    renderingSettings.k((int) (long) (videoLoadTimeout * 1000.0));
                    // The same settings instance is stored on the request and on its field l, so
                    // both see later changes.
                    adsRequest.k = renderingSettings;
                    adsRequest.l.b = renderingSettings;
                    HashMap map = new HashMap<>();
                    map.put("adsRenderingSettings", zzg.b(renderingSettings).a());
                    i4.m_2 progressProvider = adsRequest.p;
                    if (progressProvider != null) {
                        fe.b_2 progress = progressProvider.O();
                        // contentStartTime is sent only when progress differs from fe.b_2.c. It is
                        // progress.a divided by 1000, so 12500 gives 12.5.
                        if (!progress.equals(fe.b_2.c)) {
                            map.put("contentStartTime", (double) (progress.a / 1000.0F));
                        }
                    }
                    JavaScriptMessage$MsgChannel channel = JavaScriptMessage$MsgChannel.adsManager;
                    JavaScriptMessage$MsgType msgType = JavaScriptMessage$MsgType.init;
                    String requestId = adsRequest.b;
                    com.google.ads.interactivemedia.v3.impl.b_2 message = new com.google.ads.interactivemedia.v3.impl.b_2(channel, msgType, requestId, map);
                    adsRequest.a.a(message);
                    adsRequest.h.getClass();
                    SlotRegistry slotRegistry = loader.adBreakRegistry;
                    String id = ((InternalAdItem) item.configState.getValue()).id;
                    slotRegistry.getClass();
                    id.getClass();
                    // The slot is rebound to the new request. Its callback and settings are
                    // removed from the previous request first, so they are never attached to two
                    // requests at once.
                    AdSlot slot = slotRegistry.entryFor(id);
                    com.google.ads.interactivemedia.v3.impl.v_2 previousRequest = slot.request;
                    if (previousRequest != null) {
                        previousRequest.c.remove(slot.callback);
                    }
                    com.google.ads.interactivemedia.v3.impl.v_2 previousRequest2 = slot.request;
                    if (previousRequest2 != null) {
                        ((List) previousRequest2.d.b).remove(slot.settings);
                    }
                    slot.request = adsRequest;
                    AdEventCallback callbackEntry = slot.callback;
                    adsRequest.c.add(callbackEntry);
                    TweaksConfig settings = slot.settings;
                    ((List) adsRequest.d.b).add(settings);
                    // A new response invalidates any earlier readiness or played state of this
                    // item.
                    item.isReady = false;
                    item.setPlayed(false);
                    SessionMap sessions;
                    SessionMap sessionMap = sessions = loader.pendingAds;
                    // Writes to the sessions map hold the SessionMap's own monitor; any other
                    // access should lock the same object.
                    synchronized (sessions) {
                        sessionMap.sessions.put(item, adsRequest);
                    }

                    // A response that isEmptyAdList reports as empty is described as a single VAST
                    // break. Anything else is treated as VMAP.
                    boolean isEmpty = AdModelConverter.isEmptyAdList(adsRequest);
                    AdBreakDetails details;
                    if (isEmpty) {
                        double duration = loader.requestFactory.getDuration();
                        Double durationValue = duration;
                        // A duration of -1.0 is treated as absent, so the offset is computed
                        // against 0.0.
                        if (duration == -1.0) {
                            durationValue = null;
                        }
                        double durationOrZero = durationValue != null ? durationValue.doubleValue() : 0.0;
                        List adBreaks = ((AdBreakProvider) ((Qh.t0_2) item.stateFlow.a_6).getValue()).getAds();
                        AdTagType type = AdTagType.Vast;
                        adBreaks.getClass();
                        String providerId = ((AdBreakProvider) ((Qh.t0_2) item.stateFlow.a_6).getValue()).getId();
                        Qh.t0_2 configState = item.configState;
                        String position = ((InternalAdItem) configState.getValue()).position;
                        AdTag adTag = AdModelConverter.createAdInfo((LabeledItem) ((InternalAdItem) configState.getValue()).sources.get(item.loadAttempts), type);
                        List sources = ((InternalAdItem) configState.getValue()).sources;
                        // This counts the sources after the current one. With 4 sources and
                        // loadAttempts 1, the count is 2.
                        Iterable remaining = ig.o_2.N0(((InternalAdItem) item.configState.getValue()).sources.size() - item.loadAttempts - 1, sources);
                        int remainingCount = ig.p_2.O(remaining, 10);
                        ArrayList adTags = new ArrayList<>(remainingCount);
                        for (LabeledItem labeled : (Iterable<LabeledItem>) remaining) {
                            adTags.add(AdModelConverter.createAdInfo(labeled, null));
                        }

                        AdTag[] adTagArray = (AdTag[]) adTags.toArray(new AdTag[0]);
                        Lh.a breakDuration = ((InternalAdItem) configState.getValue()).replaceContentDuration.toDuration();
                        Double breakSeconds;
                        if (breakDuration != null) {
                            Lh.c_2 unit = Lh.c_2.SECONDS;
                            breakSeconds = Lh.a.n(breakDuration.a, unit);
                        } else {
                            breakSeconds = null;
                        }

                        providerId.getClass();
                        position.getClass();
                        adTagArray.getClass();
                        double offset = item.getOffsetOr0(durationOrZero);
                        int attempt = item.loadAttempts;
                        Integer previousIndex;
                        // This is null on the first attempt and otherwise the previous attempt's
                        // index. For example, loadAttempts 2 gives 1.
                        if (attempt == 0) {
                            previousIndex = null;
                        } else {
                            previousIndex = attempt - 1;
                        }

                        DefaultImaAdBreak adBreak = new DefaultImaAdBreak(offset, adTag, breakSeconds, null, previousIndex, providerId, position, adBreaks, adTagArray);
                        details = adBreak;
                        // adSource is set before AdManifestLoaded is dispatched, so listeners see
                        // the new break details.
                        item.adSource = details;
                        item.updateConfig(adBreak);
                    } else {
                        AdTagType vmap = AdTagType.Vmap;
                        details = new AdBreakDetails(item, vmap);
                        item.adSource = details;
                    }

                    EventDispatcher eventDispatcher = loader.dispatcher;
                    AdBreakProvider provider = (AdBreakProvider) ((Qh.t0_2) item.stateFlow.a_6).getValue();
                    // Only a single VAST break carries its ad config along
                    AdConfig adConfig = (AdConfig) (isEmpty ? provider : null);
                    AdManifestLoaded manifestLoaded = new AdManifestLoaded(details, adConfig, startTime);
                    eventDispatcher.getClass();
                    eventDispatcher.dispatchEvent(manifestLoaded);
                    // The item is marked LOADED and taken out of loadingAds, so a repeated result
                    // for it is ignored by the check above.
                    item.setLoadState(LoadState.LOADED);
                    this.loader.loadingAds = ig.o_2.y0((Iterable) this.loader.loadingAds, item);
                }
                return hg.A_2.a;
            }
            default: {
                ee.b_2 event = (ee.b_2) o;
                ImaAdsLoader loader = this.loader;
                loader.getClass();
                com.google.ads.interactivemedia.v3.impl.n_2 errorEvent = (com.google.ads.interactivemedia.v3.impl.n_2) event;
                // The user context may be null or of another type. In either case the failing item
                // cannot be identified.
                Object userContext = errorEvent.b;
                AdsRequestContext req = null;
                if (userContext instanceof AdsRequestContext) {
                    req = (AdsRequestContext) userContext;
                }
                AdError adError = errorEvent.a;
                if (req == null) {
                    Object pending = loader.loadingAds;
                    // loadingAds is reset before the error callbacks run. Items that a handler
                    // reloads from onError therefore stay in the new list.
                    loader.loadingAds = ig.v_2.a;
                    for (Iterator iterator = ((Iterable) pending).iterator(); iterator.hasNext();) {
                        AdItem item = (AdItem) iterator.next();
                        AdTagType type = AdTagType.Unknown;
                        AdBreakDetails details = new AdBreakDetails(item, type);
                        // With no listener set, the only trace of these failures is the
                        // AdDiscardedEvent below.
                        WaterfallErrorHandler handler = loader.listener;
                        if (handler != null) {
                            ErrorCodeCompanion companion = ErrorCode.Companion;
                            handler.onError(item, 1005, "Unable to handle error event by IMA due to missing user request context. Error=" + adError + " UserRequestContext=" + errorEvent.b, details);
                        }
                    }
                    // Exactly one discarded event is sent, even when no ads were loading. It goes
                    // through analytics.eventDispatcher rather than loader.dispatcher.
                    ErrorCode2 code = ErrorCode2.InconsistentStateInIma;
                    AdDiscardedEvent discardedEvent = new AdDiscardedEvent(code, "Received unexpected error event from IMA, marked all currently loading ads as failed.");
                    EventDispatcher eventDispatcher = loader.analytics.eventDispatcher;
                    eventDispatcher.getClass();
                    eventDispatcher.dispatchEvent(discardedEvent);
                } else {
                    Object pending = loader.loadingAds;
                    AdItem item = req.scheduledAdItem;
                    // Errors for items that are no longer loading are ignored, as with results in
                    // case 0.
                    if (((List) pending).contains(item)) {
                        loader.loadingAds = ig.o_2.y0((Iterable) this.loader.loadingAds, item);
                        AdTagType type = AdTagType.Unknown;
                        AdBreakDetails details = new AdBreakDetails(item, type);
                        WaterfallErrorHandler handler = this.loader.listener;
                        if (handler != null) {
                            // The reported code is c1.l_2.c applied to adError.a, not the fixed
                            // 1005 used above.
                            handler.onError(item, c1.l_2.c(adError.a), adError.getMessage(), details);
                        }
                    }
                }
                return hg.A_2.a;
            }
        }
    }
}
