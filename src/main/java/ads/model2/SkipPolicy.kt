package ads.model2

/**
 * What skipping an ad of a break does: skip that ad only, skip the whole break, or nothing
 * (skipping is not allowed).
 */
enum class SkipPolicy {
    SingleAd,
    WholeBreak,
    Restricted,
}
