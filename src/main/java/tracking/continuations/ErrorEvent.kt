package tracking.continuations

/** The kind of ad a tracking pixel belongs to: a VAST ad or an interstitial. */
enum class ErrorEvent { Vast, Interstitial }
