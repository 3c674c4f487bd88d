package ads.manager

import ads.model.UiElement
import ads.model2.DefaultLinearAd
import ads.player.AdItem
import com.google.ads.interactivemedia.v3.api.AdEvent

/** IMA's UI element for the player's [UiElement]. */
fun toImaUiElement(element: UiElement): com.google.ads.interactivemedia.v3.api.UiElement = when (element) {
    UiElement.AdAttribution -> com.google.ads.interactivemedia.v3.api.UiElement.AD_ATTRIBUTION
    UiElement.Countdown -> com.google.ads.interactivemedia.v3.api.UiElement.COUNTDOWN
}

/**
 * IMA started an ad of [item]'s break: the ad, in the player's model, becomes the item's active
 * ad, then [onActiveAdChanged] runs. IMA's public `Ad` gives its size, duration, id and skip
 * offset (-1 when it can't be skipped); its media and click-through URLs are not public.
 */
fun onImaAdStarted(item: AdItem, event: AdEvent, onActiveAdChanged: () -> Unit) {
    val ad = event.ad ?: return
    item.activeAd = DefaultLinearAd(
        width = ad.vastMediaWidth,
        height = ad.vastMediaHeight,
        duration = ad.duration,
        isLinear = ad.isLinear,
        id = ad.adId,
        skippableAfter = if (ad.isSkippable) ad.skipTimeOffset else null,
        mediaFileUrl = null,
    )
    onActiveAdChanged()
}
