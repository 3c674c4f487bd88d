package app.cast

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Enabled
import app.error.ErrorCode
import app.playback.events.Destroy
import app.playback.events.Error
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import host.cast.ShadowCastContext
import media.config.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.events.PlayerApi
import testing.StubBackend
import testing.newStubHlsSource

/**
 * Casting the loaded source, up to the licence's refusal: a Cast receiver's session that starts
 * while a source is loaded (through the framework's shared cast context, which the player graph
 * asks for) gets the playlist as the queue QueueDataBuilder builds (the cast reporter's load on
 * CastStarted; the receiver's queue, of another length, is let go of once compared), and the
 * player's seek (the cast playback controller's while casting) before the refusal comes; play
 * then pause reach the store, whose state the playback state controller hands the cast content
 * player, so the receiver is paused (that last step may come after the refusal).
 * The refusal reaches the app as the player's error and releases the player, whose cast binding
 * lets go of the session manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastQueueLoadTest {
    @get:Rule
    val backend = StubBackend()

    /** The receiver's media channel: keeps the commands it gets. */
    class Receiver : RemoteMediaClient(null) {
        lateinit var commands: MutableList<Any>
        lateinit var queue: MediaQueue
        @Suppress("UNCHECKED_CAST")
        private fun <T> none(): T = null as T
        private fun sent(command: Any): PendingResult<MediaChannelResult> = none<PendingResult<MediaChannelResult>>().also { commands += command }
        override fun load(request: MediaLoadRequestData) = sent(request)
        override fun play() = sent("play")
        override fun pause() = sent("pause")
        override fun seek(options: MediaSeekOptions) = sent(options.position)
        override fun getMediaQueue() = queue
        override fun getMediaStatus() = null
        override fun registerCallback(callback: Callback) {}
        override fun addProgressListener(listener: ProgressListener, periodMillis: Long) = true
        override fun removeProgressListener(listener: ProgressListener) {}
        override fun unregisterCallback(callback: Callback) {}
    }

    /** A connected session to the receiver. */
    class ReceiverSession : CastSession(null, null, null, null, null, null) {
        lateinit var client: Receiver
        override fun isConnected() = true
        override fun isConnecting() = false
        override fun getRemoteMediaClient() = client
        override fun addCastListener(listener: Cast.Listener) {}
        override fun removeCastListener(listener: Cast.Listener) {}
    }

    /** The callbacks registered on the queue (the Cast SDK keeps them in a private set). */
    private fun callbacks(queue: MediaQueue) = MediaQueue::class.java.declaredFields
        .filter { Collection::class.java.isAssignableFrom(it.type) }
        .flatMap { field -> field.isAccessible = true; (field.get(queue) as Collection<*>?).orEmpty() }
        .filterIsInstance<MediaQueue.Callback>()

    private fun <T> allocate(type: Class<T>): T {
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return type.cast((field.get(null) as sun.misc.Unsafe).allocateInstance(type))
    }

    @Test
    fun thePlaylistIsLoadedOnTheReceiverBeforeTheLicenceRefusal() {
        val receiver = allocate(Receiver::class.java).apply { commands = mutableListOf() }
        receiver.queue = MediaQueue::class.java.getDeclaredConstructor(RemoteMediaClient::class.java, Int::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(receiver, 20, 20)
        val session = allocate(ReceiverSession::class.java).apply { client = receiver }
        val player = PlayerApi.create(ApplicationProvider.getApplicationContext(), PlayerConfig(key = "licence-key"), Enabled())
        val url = "${backend.base}/media/hls/master.m3u8"
        var atRelease: List<Any>? = null
        player.addEventListener(Destroy::class) { _: Destroy -> atRelease = receiver.commands.toList() }
        val errors = mutableListOf<Error>()
        player.addEventListener(Error::class) { e: Error -> errors += e }
        player.load(newStubHlsSource(backend.base))
        // The receiver's session starts through the cast framework's stand-in (host.cast).
        val sessions = ShadowCastContext.shared(ApplicationProvider.getApplicationContext()).shadowSessionManager
        sessions.startSession(session, "receiver")
        player.play()
        player.seek(3.0)
        player.pause()
        val deadline = System.currentTimeMillis() + 10_000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val load = atRelease!!.filterIsInstance<MediaLoadRequestData>().single()
        assertEquals(listOf(url), load.queueData!!.items!!.map { it.media!!.contentId })
        assertEquals(emptyList<Any>(), callbacks(receiver.queue))
        assertEquals(0, load.queueData!!.startIndex)
        assertTrue(3_000L in atRelease!!)
        assertEquals("pause", receiver.commands.last())
        assertEquals(listOf(ErrorCode.LicenseAuthenticationFailed), errors.map { it.code })
        assertTrue(player.isDestroyed)
        assertEquals(emptyList<Any>(), sessions.listeners)
    }
}
