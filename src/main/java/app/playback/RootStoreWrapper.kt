/*
 * Publishes the root snapshot to the delegate when built; getSnapshot fetches a PlayerSnapshot
 * from it with a null id.
 */
package app.playback

internal class RootStoreWrapper(
    private val delegate: ReducerProvider,
    root: PlayerSnapshot
) : ReducerProvider by delegate, PlayerStore {
    init {
        this.delegate.publish(root)
    }

    override fun getSnapshot(): PlayerSnapshot = delegate.createSession(PlayerSnapshot::class, null)
}
