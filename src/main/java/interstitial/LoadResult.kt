package interstitial

/** The outcome of loading an interstitial asset list. */
internal sealed class LoadResult
