/*
 * Passes the store's bandwidth state to a kind 1 StateCollector, which treats each value as
 * consent state.
 */
package app.player.session

/** Collects the consent state for [ConsentPresenter]. */
class ConsentObserver(private val presenter: ConsentPresenter) {
    suspend fun observe() {
        val observePresenter: ConsentPresenter = presenter
        observePresenter.store.sourceState.bandwidthState.state.collect(StateCollector(observePresenter, 1))
    }
}
