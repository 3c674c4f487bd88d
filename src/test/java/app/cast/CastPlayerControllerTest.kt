/*
 * Drives CastPlayerController against a fake connected Cast session that keeps its volume and mute
 * in plain fields. The session is started through the shadow session manager before the controller
 * is built. Dispatching SetRemoteConnection(Connected) then makes the controller copy the
 * receiver's values into the store, and SetRemoteVolume sends a value back. Each dispatch is
 * followed by idling the main looper because both the event dispatcher and the coroutine scope run
 * on it. dispose is checked by the session losing its listener.
 */
package app.cast

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.playback.ChildStoreWrapper
import app.playback.DEFAULT_BUFFER
import app.playback.PlayerDispatcher
import app.playback.PlayerReducer
import app.playback.SetRemoteConnection
import app.playback.SetRemoteVolume
import app.playback.StateHolder
import app.playback.events.MutedEvent
import app.volume.VolumeState
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import connection.ConnectionState
import dispatch.MainHandlerDispatcher
import host.cast.ShadowCastContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import scope.ServiceScope

/**
 * Volume and mute between the Cast receiver and the store: a connecting receiver's volume and mute
 * come into the store (with a Muted event), and a volume set in the store goes out to the receiver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastPlayerControllerTest {

    /** A Cast receiver device: holds its volume and mute like the device would. */
    class ReceiverSession : CastSession(null, null, null, null, null, null) {
        /**
         * The receiver volume is a Double fraction while the store uses whole numbers, so 0.5 here
         * should appear as 50, and a store value of 80 as 0.8.
         */
        var receiverVolume = 0.0
        var receiverMuted = false
        /**
         * This holds the Cast.Listener the controller registers; removeCastListener clears it
         * whichever listener is passed.
         */
        var listener: Cast.Listener? = null
        override fun isConnected() = true
        override fun getVolume() = receiverVolume
        override fun isMute() = receiverMuted
        override fun setVolume(volume: Double) { receiverVolume = volume }
        override fun setMute(mute: Boolean) { receiverMuted = mute }
        override fun addCastListener(listener: Cast.Listener) { this.listener = listener }
        override fun removeCastListener(listener: Cast.Listener) { this.listener = null }
    }

    /**
     * Unsafe.allocateInstance creates the object without running any constructor, so CastSession's
     * constructor with null arguments never executes. Fields start at JVM defaults and are set by
     * the caller.
     */
    private fun <T> allocate(type: Class<T>): T {
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return type.cast((field.get(null) as sun.misc.Unsafe).allocateInstance(type))
    }

    @Test
    fun volumeAndMuteFollowTheReceiverAndGoBackToIt() {
        // Volume 0.5 with mute on should become VolumeState(50, true) in the store once connected.
        val receiver = allocate(ReceiverSession::class.java).apply { receiverVolume = 0.5; receiverMuted = true }
        // The receiver's session starts through the cast framework's stand-in (host.cast).
        val castContext = CastContext.getSharedInstance(ApplicationProvider.getApplicationContext())
        Shadow.extract<ShadowCastContext>(castContext).shadowSessionManager.startSession(receiver, "receiver")

        // The store starts at VolumeState(100, false), so both the volume and the mute visibly
        // change when the receiver's values arrive.
        val store = ChildStoreWrapper(DEFAULT_BUFFER.get() as PlayerDispatcher, PlayerReducer(StateHolder(VolumeState(100, false))))
        val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
        val received = mutableListOf<MutedEvent>()
        events.subscribe(MutedEvent::class) { received.add(it) }
        // Dispatchers.Main.immediate runs on Robolectric's main looper, so the ShadowLooper idling
        // below drives the controller's coroutines.
        val scope = ServiceScope("cast", null, this, Dispatchers.Main.immediate)
        val controller = CastPlayerController(scope, store, events, castContext)

        store.dispatch(SetRemoteConnection(ConnectionState.Connected))
        ShadowLooper.idleMainLooper()
        assertEquals(VolumeState(50, true), store.getReducer().remoteBufferState.state.value)
        assertEquals(controller.listener, receiver.listener)
        // Mute goes from false to true only once, so exactly one MutedEvent is expected.
        assertEquals(1, received.size)

        // 80 out of 100 should reach the receiver as 0.8, and the receiver's mute is expected to
        // be cleared by the volume change.
        store.dispatch(SetRemoteVolume(80))
        ShadowLooper.idleMainLooper()
        assertEquals(0.8, receiver.receiverVolume, 1e-9)
        assertEquals(false, receiver.receiverMuted)

        // The listener registered on connection must be removed here, leaving the session's field
        // null.
        controller.dispose()
        assertEquals(null, receiver.listener)
    }
}
