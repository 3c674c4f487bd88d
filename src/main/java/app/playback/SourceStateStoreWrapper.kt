package app.playback

internal class SourceStateStoreWrapper(
    private val delegate: SessionStore,
    state: SourceState
) : SessionStore by delegate {
    val sourceId: String

    init {
        // Throws IllegalArgumentException when state.name is null; sourceState later reads by this
        // id.
        sourceId = requireNotNull(state.name) { "SourceState.id must not be null" }
        this.delegate.publish(state)
    }

    val sourceState: SourceState
        get() = this.delegate.createSession(SourceState::class, sourceId)
}
