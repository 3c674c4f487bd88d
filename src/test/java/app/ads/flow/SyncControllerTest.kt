package app.ads.flow

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.playback.ChildStoreWrapper
import app.playback.PlayerReducer
import app.playback.PlayerSnapshot
import app.playback.RootStoreWrapper
import app.playback.SetActiveAdBreak
import app.playback.SetPlaybackState
import app.playback.SetPlaybackTime
import app.playback.StateHolder
import app.playback.StateStore
import app.playback.events.TimeChangedEvent
import app.playback2.PlaybackTrigger
import app.playback2.PlayheadPosition
import app.playback2.SeekOrigin
import app.playback2.SeekingPlaybackState
import app.playback2.StablePlaybackState
import app.volume.VolumeState
import dispatch.MainHandlerDispatcher
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.config.PlayerConfig
import media.config.TweaksConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scope.ServiceScope

/**
 * The player's time as the graph's ModuleFactory wires it: SyncController turns the store's time
 * into TimeChanged events on the player's bus (ClockSync, which writes the clock's time into the
 * store, is ClockSyncTest's and PlaylistClockTest's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncControllerTest {
    private val root = RootStoreWrapper(
        ChildStoreWrapper(StateStore(), PlayerReducer(StateHolder(VolumeState(100, false)))),
        PlayerSnapshot(StateHolder(false), StateHolder(null), StateHolder(false), StateHolder(null)),
    )
    // One thread: the store's flows reach the controller in the order they were set, as on the
    // player's own thread (on a pool, a time set after a seek could be combined with the state before it).
    private val worker = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val session = ServiceScope("root_scope_provider", null, "player", worker)
    private val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
    private val times = CopyOnWriteArrayList<Double>()

    init {
        events.subscribe(TimeChangedEvent::class) { e: TimeChangedEvent -> times += e.time }
    }

    @After
    fun stop() {
        session.cancel()
        worker.close()
    }

    private fun awaitTimes(vararg expected: Double) = runBlocking {
        withTimeout(5_000) { while (times.toList() != expected.toList()) delay(10) }
    }

    @Test
    fun smallStepsSeeksAndAdBreaksSendNoTimeChanged() {
        SyncController(session, root, PlayerConfig(tweaksConfig = TweaksConfig(timeChangedInterval = 0.5)), events)

        root.dispatch(SetPlaybackTime(1.0))
        awaitTimes(1.0)
        // Less than the interval from the last reported time.
        root.dispatch(SetPlaybackTime(1.3))
        Thread.sleep(100)
        root.dispatch(SetPlaybackTime(1.6))
        awaitTimes(1.0, 1.6)

        root.dispatch(SetPlaybackState(SeekingPlaybackState(PlayheadPosition("a", 1.6), PlayheadPosition("a", 30.0), SeekOrigin.Public, PlaybackTrigger.Seek)))
        root.dispatch(SetPlaybackTime(30.0))
        Thread.sleep(100)
        assertEquals(listOf(1.0, 1.6), times.toList())
        // Once the seek has ended, the time it reached is reported.
        root.dispatch(SetPlaybackState(StablePlaybackState))
        awaitTimes(1.0, 1.6, 30.0)

        root.dispatch(SetActiveAdBreak(true))
        root.dispatch(SetPlaybackTime(40.0))
        Thread.sleep(100)
        root.dispatch(SetActiveAdBreak(false))
        root.dispatch(SetPlaybackTime(41.0))
        awaitTimes(1.0, 1.6, 30.0, 41.0)
    }
}
