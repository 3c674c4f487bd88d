/*
 * After a 400 ms pause, syncs the live time shift, clears the pending seek flag, then zeroes the
 * offset.
 */
package app.playback.time

import kotlinx.coroutines.delay

class DelayedHideAction(
    private val viewModel: LiveTimeHelper,
    private val player: PlayerViewModel
) {
    suspend fun run() {
        delay(400)
        viewModel.syncTimeShift()
        player.setSeekPending(false)
        viewModel.timeShiftOffset = 0L
    }
}
