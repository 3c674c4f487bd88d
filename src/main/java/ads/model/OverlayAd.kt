package ads.model

/**
 * A non-linear ad shown over the content (its isLinear is false).
 */
interface OverlayAd : Ad
