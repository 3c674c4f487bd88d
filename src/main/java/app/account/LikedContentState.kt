package app.account

/**
 * Outcome of the last like or unlike, as AccountViewModel.applyLikedChange records it; None and
 * NO_CONSENT (the like was refused for lack of consent) change no per-item state.
 */
enum class LikedContentState {
    None,
    NO_CONSENT,
    Added,
    Removed,
    Failed,
}
