/*
 * Describes one ad break as a set of final values: an id, a content type, a primary ad tag, a
 * fallback ad-tag array, an optional skip offset and an optional duration. One constructor reads
 * these from a scheduled ad item's current provider and config state. It takes the source at index
 * loadAttempts as the primary ad and the sources after it as the fallback array. The other
 * constructor takes every value directly, and the getters return the stored fields.
 */
package ads.manager;

import ads.config.AdBreakInfo;
import ads.model.AdTag;
import ads.model.AdTagType;
import ads.model2.AdBreakProvider;
import ads.model2.InternalAdItem;
import ads.model2.LabeledItem;
import ads.player.AdItem;
import ads.player.AdItemFactoryPart;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdBreakDetails implements AdBreakInfo {
    public final String adId;
    public final String contentType;
    public final Double skipOffset;
    public final AdTag primaryAd;
    public final AdTag[] ads;
    public final Double duration;

    public AdBreakDetails(AdItem item, AdTagType sourceType) {
        item.getClass();
        String direction = ((AdBreakProvider) item.stateFlow.getValue()).getId();
        MutableStateFlow configState = item.configState;
        String position = ((InternalAdItem) configState.getValue()).position;
        // The primary ad is the source the item is trying now; sourceType may be null, which is
        // what ImaAdsLoader.loadAd passes.
        AdTag primaryAd = AdModelConverter.createAdInfo((LabeledItem) ((InternalAdItem)configState.getValue()).sources.get(item.loadAttempts), sourceType);

        // Keeps only the sources after the current one. For example, with 4 sources and
        // loadAttempts 1 the count is 4 - 1 - 1 = 2, which keeps indices 2 and 3.
        List<LabeledItem> remaining = (List<LabeledItem>) CollectionsKt.takeLast(((InternalAdItem)configState.getValue()).sources, ((InternalAdItem)configState.getValue()).sources.size() - item.loadAttempts - 1);
        ArrayList<AdTag> adTags = new ArrayList<>(remaining.size());
        Iterator iterator = remaining.iterator();

        while(iterator.hasNext()) {
            LabeledItem labeled = (LabeledItem) iterator.next();
            // Fallback tags are always converted with a null type, whatever sourceType the primary
            // ad got.
            adTags.add(AdModelConverter.createAdInfo(labeled, null));
        }

        AdTag[] ads = (AdTag[])adTags.toArray(new AdTag[0]);
        Double duration = AdItemFactoryPart.replaceContentSeconds((InternalAdItem) configState.getValue());

        Double durationSeconds;
        if (duration != null) {
            durationSeconds = duration;
        } else {
            durationSeconds = null;
        }

        this.primaryAd = primaryAd;
        // Details built from an item never carry a skip offset.
        this.skipOffset = null;
        this.duration = durationSeconds;
        this.adId = direction;
        this.contentType = position;
        this.ads = ads;
    }

    @Override
    public AdTag getPrimaryAd() {
        return this.primaryAd;
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public Double getDuration() {
        return this.duration;
    }

    public AdTag[] getAds() {
        return this.ads;
    }

    @Override
    public String getId() {
        return this.adId;
    }

    public Double getSkipOffset() {
        return this.skipOffset;
    }

    /**
     * adId, contentType, primaryAd and ads must be non-null, since getClass() throws
     * NullPointerException on null; skipOffset and duration may be null.
     */
    public AdBreakDetails(AdTag primaryAd, Double skipOffset, Double duration, String adId, String contentType, AdTag[] ads) {
        adId.getClass();
        contentType.getClass();
        primaryAd.getClass();
        ads.getClass();
        this.adId = adId;
        this.contentType = contentType;
        this.skipOffset = skipOffset;
        this.primaryAd = primaryAd;
        this.ads = ads;
        this.duration = duration;
    }
}
