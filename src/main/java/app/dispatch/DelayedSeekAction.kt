/*
 * Suspend lambda that calls the player's motion logic onStop with the stored millisecond position
 * and false.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineScope

internal class DelayedSeekAction(private val player: ZoomModel, private val positionMs: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val switch = player.motionLogic
        switch.onStop(positionMs, false)
    }
}
