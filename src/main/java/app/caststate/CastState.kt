package app.caststate

import connection.ConnectionState

/** Casting counts as active while connected to, or disconnecting from, a receiver (as PlayerSource.isCasting). */
fun isCastActive(state: ConnectionState): Boolean =
    state == ConnectionState.Connected || state == ConnectionState.Disconnecting
