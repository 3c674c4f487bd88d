/*
 * Passes every remote connection state to a kind 0 StateCollector for the presenter.
 */
package app.player.session

/** Collects the connection state for [ConsentPresenter]. */
class ConnectionObserver(private val presenter: ConsentPresenter) {
    suspend fun observe() {
        val observePresenter: ConsentPresenter = presenter
        observePresenter.store.delegate.reducer.remoteConnectionState.state.collect(StateCollector(observePresenter, 0))
    }
}
