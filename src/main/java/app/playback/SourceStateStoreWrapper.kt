/*
 * Requires a non-null state name, publishes the state to the delegate, and sourceState fetches a
 * PlaybackState from the delegate using that name as id.
 */
package app.playback

class SourceStateStoreWrapper(
    val delegate: PlayerStore,
    state: PlaybackState
) : PlayerStore by delegate {
    val sourceId: String

    init {
        sourceId = requireNotNull(state.name) { "PlaybackState.id must not be null" }
        this.delegate.publish(state)
    }

    val sourceState: PlaybackState
        get() = this.delegate.createSession(PlaybackState::class, sourceId)
}
