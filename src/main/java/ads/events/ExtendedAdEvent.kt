package ads.events

import interstitial.InterstitialAdBundle

/**
 * An ad event that carries the asset it is about (an interstitial's bundle): its URL fills the
 * `[ASSETURI]` macro of the ad's error pixels (`ResolveAdContinuation`).
 */
internal interface ExtendedAdEvent : AdEvent {
    val bundle: InterstitialAdBundle
}
