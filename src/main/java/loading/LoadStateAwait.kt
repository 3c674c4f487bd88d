package loading

import ads.manager.IndexedValue
import ads.player.AdItem
import ads.player.LoadState
import kotlinx.coroutines.channels.Channel

/**
 * Suspends until [item] has left NOT_LOADED/LOADING and returns its state. It listens through the
 * item's state listeners (AdItem.setLoadState offers each new state to a channel listener).
 */
suspend fun awaitLoadState(item: AdItem): LoadState {
    val channel = Channel<LoadState>(Channel.CONFLATED)
    val listener = IndexedValue(2, channel)
    item.stateListeners.add(listener)
    try {
        var state = item.loadState
        while (state == LoadState.NOT_LOADED || state == LoadState.LOADING) {
            state = channel.receive()
        }
        return state
    } finally {
        item.stateListeners.remove(listener)
    }
}
