/*
 * Publishes the given reducer state to the delegate when built; getReducer fetches a PlayerReducer
 * from the delegate with a null id.
 */
package app.playback

class ChildStoreWrapper(
    private val delegate: PlayerDispatcher,
    state: PlayerReducer
) : ReducerProvider, PlayerDispatcher by delegate {
    init {
        this.delegate.publish(state)
    }

    override fun getReducer(): PlayerReducer {
        return this.delegate.createSession(PlayerReducer::class, null)
    }
}
