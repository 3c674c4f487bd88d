package app.playback

internal class RootStoreWrapper(
    private val delegate: Stack2,
    root: PlayerSnapshot
) : Stack2 by delegate, SessionStore {
    init {
        // Root is published during construction, before any getSnapshot call.
        this.delegate.publish(root)
    }

    override fun getSnapshot(): PlayerSnapshot = delegate.createSession(PlayerSnapshot::class, null)
}
