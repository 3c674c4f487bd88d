package ads.state

import ads.manager.PendingState
import dispatch.MainHandlerDispatcher

/**
 * Whether an IMA ad break has started and still owes its `AdBreakFinished` event
 * (`ImaAdController.finishAdBreak` resets it to [PendingState.None] under this object's lock and
 * sends the event on [dispatcher]).
 */
class AdBreakStateHolder(@JvmField val dispatcher: MainHandlerDispatcher) {
    @Volatile
    @JvmField
    var value: PendingState = PendingState.None
}
