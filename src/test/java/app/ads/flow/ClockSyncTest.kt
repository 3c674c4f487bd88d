/*
 * Checks that ClockSync writes the first time source's value into the store's progress state. Once
 * a SetRemoteConnection(Connected) is dispatched to the root store, it must switch to the second
 * source's value.
 */
package app.ads.flow

import app.playback.ChildStoreWrapper
import app.playback.PlayerReducer
import app.playback.PlayerSnapshot
import app.playback.RootStoreWrapper
import app.playback.StateHolder
import app.playback.StateStore
import app.playback.SetRemoteConnection
import connection.ConnectionState
import app.volume.VolumeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import scope.ServiceScope

class ClockSyncTest {
    /**
     * Always reports the same seconds and a zero offset, so the expected progress values are
     * exact.
     */
    private class FixedTime(private val seconds: Double) : TimeSource {
        override fun getCurrentTime() = seconds
        override fun getTimeOffset() = 0.0
        override fun dispose() {}
    }

    @Test
    fun theStoreTakesTheTimeOfTheCastClockOnceCastingConnects() = runBlocking<Unit> {
        val root = RootStoreWrapper(
            ChildStoreWrapper(StateStore(), PlayerReducer(StateHolder(VolumeState(100, false)))),
            PlayerSnapshot(StateHolder(false), StateHolder(null), StateHolder(false), StateHolder(null)),
        )
        // Runs on Dispatchers.Default and is cancelled in finally, so ClockSync's work also stops
        // when a timeout fails the test.
        val session = ServiceScope("root_scope_provider", null, "player", Dispatchers.Default)
        ClockSync(session, root, FixedTime(10.0), FixedTime(42.0))
        try {
            val progress = root.getSnapshot().progressState.state
            // first suspends until progress equals 10.0; the 5 s timeout makes a wrong value fail
            // instead of hang.
            withTimeout(5_000) { progress.first { it == 10.0 } }

            root.dispatch(SetRemoteConnection(ConnectionState.Connected))
            withTimeout(5_000) { progress.first { it == 42.0 } }
        } finally {
            session.cancel()
        }
    }
}
