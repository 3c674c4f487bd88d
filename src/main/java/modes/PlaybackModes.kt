@file:JvmName("PlaybackModes")

package modes

import connection.ConnectionState

/**
 * Whether the local buffer estimates are off in this playback mode: while the player plays on a
 * cast receiver (connected, or still disconnecting, as PlayerSource.isCasting counts it) the
 * local player's buffer says nothing (ForwardDurationEstimator then reports -1).
 */
fun isEstimateDisabled(mode: ConnectionState): Boolean =
    mode == ConnectionState.Connected || mode == ConnectionState.Disconnecting
