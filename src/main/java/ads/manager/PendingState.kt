package ads.manager

/**
 * The value of `ads.state.AdBreakStateHolder`: [None] when no IMA ad break owes its finished
 * event, [Started] while one does.
 */
enum class PendingState {
    None,
    Started,
}
