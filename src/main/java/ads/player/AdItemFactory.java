/*
 * Builds AdItem objects from scheduled internal ads, choosing the holder and ad-break type from
 * the first listed source. Bitmovin and progressive sources share the Bitmovin holder and a
 * DefaultAdBreak, and interstitials get an InterstitialBitmovinAdBreak. IMA sources get a
 * DefaultImaAdBreak whose start is launched at once on the IMA scheduler. Each break's duration
 * comes from AdOffsets measured against the matching timeline, and dispose closes the IMA
 * components when they exist.
 */
package ads.player;

import ads.manager.AdBreakStartContinuationKt;
import ads.manager.AdsComponents;
import ads.manager.DefaultImaAdBreak;
import ads.manager.ImaAdBreakMonitor;
import ads.manager.IndexedValue;
import ads.model.AdTag;
import ads.model.AdTagType;
import ads.model2.Bitmovin;
import ads.model2.DefaultAdBreak;
import ads.model2.Ima;
import ads.model2.Interstitial;
import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import ads.model2.Progressive;
import app.ads.ServiceGraph;
import offsets.AdOffsets;
import app.vast.parser.VastParserUtils;
import bridge.JsBridge;
import dispatch.MainHandlerDispatcher;
import interstitial.InterstitialBitmovinAdBreak;
import interstitial.InterstitialContext;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.List;
import java.util.UUID;

/** Constructs ad items from scheduled ads; IMA ads start loading right away. */
public final class AdItemFactory implements JsBridge {
    public final MainHandlerDispatcher adSource;
    public final ServiceGraph volumeSource;
    public final AdsComponents adLoader;
    public final InterstitialContext config;

    public AdItemFactory(MainHandlerDispatcher adSource, ServiceGraph volumeSource, AdsComponents adApi, InterstitialContext config) {
        this.adSource = adSource;
        this.volumeSource = volumeSource;
        this.adLoader = adApi;
        this.config = config;
    }

    @Override
    public final void dispose() {
        if (adLoader != null) {
            adLoader.close();
        }
    }

    /**
     * Returns null when the source list is empty or when an IMA source is scheduled without IMA
     * components, and throws NoWhenBranchMatchedException for any other source type. Only the
     * first source decides the holder, although WaterfallErrorHandler may later try the other
     * sources.
     */
    public final AdItem createAd(InternalAdItem internalAd) {
        List sources = internalAd.sources;
        LabeledItem source = (LabeledItem) CollectionsKt.firstOrNull(sources);

        if ((source instanceof Bitmovin) || (source instanceof Progressive)) {
            ServiceGraph api = volumeSource;
            AdHolder holder = AdHolder.Bitmovin;
            String uuid = UUID.randomUUID().toString();
            Double duration = AdOffsets.resolve(internalAd, api.timeline.getDuration());
            // When AdOffsets gives null, the break's duration falls back to positive infinity
            // rather than zero.
            double durationUnlessLive = duration != null ? duration : Double.POSITIVE_INFINITY;
            Double replaceDuration = null;
            // The content-replacement seconds stay null unless the ad defines them, and the break
            // receives them unchanged.
            Double contentDuration = AdItemFactoryPart.replaceContentSeconds(internalAd);
            if (contentDuration != null) {
                replaceDuration = contentDuration;
            }

            // Each break gets a fresh random UUID as its id, so two items built from the same ad
            // never share a break id.
            AdItem adItem = new AdItem(internalAd, holder, new DefaultAdBreak(uuid, durationUnlessLive, EmptyList.INSTANCE, replaceDuration, EmptyList.INSTANCE));

            return adItem;
        }

        if (source instanceof Ima) {
            if (adLoader == null) {
                // Reported as an unsupported feature rather than thrown, and the ad is dropped by
                // returning null.
                VastParserUtils.reportFeatureUnsupported(adSource, "Cannot schedule Ads of source type IMA without the IMA SDK. ");
                return null;
            }

            AdHolder holder = AdHolder.Ima;
            String value = UUID.randomUUID().toString();
            // IMA breaks resolve against the IMA SDK handler's duration instead of the player
            // timeline.
            Double duration = AdOffsets.resolve(internalAd, adLoader.sdkHandler.getDuration());
            double durationUnlessLive = duration != null ? duration : Double.POSITIVE_INFINITY;
            String str = internalAd.position;
            // The IMA break starts with an empty VAST tag, and its position string is copied from
            // the internal ad.
            AdItem adItem = new AdItem(internalAd, holder, new DefaultImaAdBreak(value, durationUnlessLive, str, new AdTag("", AdTagType.Vast), EmptyList.INSTANCE));
            ImaAdBreakMonitor adApi = adLoader.scheduler;
            // The ad-break start is launched here, at creation, so an IMA item begins loading
            // before any explicit loadAd call.
            AdBreakStartContinuationKt.launchAdBreakStart(adApi, adItem);
            // Registers the IMA components as a state listener wrapped with index 0 (the scheduler
            // uses 1), so they follow this item's state.
            adItem.stateListeners.add(new IndexedValue(0, adLoader));

            return adItem;
        }

        if (source instanceof Interstitial) {
            InterstitialContext api = config;
            // This is the same object as source, because the branch was chosen from the first
            // element. Its id and planned duration feed the break.
            Interstitial ad = (Interstitial) CollectionsKt.first(sources);
            AdHolder holder = AdHolder.Interstitial;
            Double duration = AdOffsets.resolve(internalAd, api.timelineTracker.getDuration());
            double durationUnlessLive = duration != null ? duration : Double.POSITIVE_INFINITY;
            Double replaceDuration = null;
            Double contentDuration = AdItemFactoryPart.replaceContentSeconds(internalAd);
            if (contentDuration != null) {
                replaceDuration = contentDuration;
            }
            String adId = ad.getId();

            return new AdItem(internalAd, holder, new InterstitialBitmovinAdBreak(adId, durationUnlessLive, replaceDuration, ad.getPlannedDuration(), EmptyList.INSTANCE, EmptyList.INSTANCE));
        }

        // Reached only for a source type that no branch handles; a null source, from an empty
        // list, falls through to return null.
        if (source != null) {
            throw new NoWhenBranchMatchedException();
        }
        return null;
    }
}
