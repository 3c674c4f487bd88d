package app.playback

class ChildStoreWrapper(
    private val delegate: PlayerDispatcher,
    state: ChildState
) : Stack2, PlayerDispatcher by delegate {
    init {
        // State is published during construction, before getRootState can run.
        this.delegate.publish(state)
    }

    override fun getRootState(): ChildState {
        return this.delegate.createSession(ChildState::class, null)
    }
}
