package ads.manager

/** Whether an IMA ad is under way (`tracking.AdStateTracker.phase`; AdEventEmitter's `PlaybackPhase`). */
enum class AdPhase {
    None,
    AdBreak,
}
