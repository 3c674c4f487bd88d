package ads.player;

/**
 * Which ad player plays a scheduled ad (AdItem.type), and so which ad loader loads it.
 */
public enum AdHolder {
    Bitmovin,
    Ima,
    Interstitial
}
