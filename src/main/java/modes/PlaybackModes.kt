@file:JvmName("PlaybackModes")

package modes

import app.caststate.isCastActive
import connection.ConnectionState

/**
 * Whether the local buffer estimates are off in this playback mode: while the player plays on a
 * cast receiver (app.caststate.isCastActive) the local player's buffer says nothing
 * (ForwardDurationEstimator then reports -1).
 */
fun isEstimateDisabled(mode: ConnectionState): Boolean = isCastActive(mode)
