package time.ntp

import app.playback.config.LiveSynchronizationMethod
import app.playback.config.SynchronizationConfigEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * One NTP query of NtpTimerTask against a local NTP server whose clock runs 60 s ahead: the clock
 * then holds the server's time, i.e. the local time plus the NTP offset ((t1 - t0) + (t2 - t3)) / 2.
 */
@RunWith(RobolectricTestRunner::class)
class NtpTimerTaskTest {
    @Test
    fun clockTakesTheServerTimeFromTheNtpOffset() {
        val aheadMs = 60_000L
        val server = DatagramSocket(123, InetAddress.getByName("127.0.0.1"))
        val answering = thread {
            val buf = ByteArray(48)
            val request = DatagramPacket(buf, 48)
            server.receive(request)
            val clientTransmit = NtpClock.readTimeMillis(40, buf)
            val reply = ByteArray(48)
            reply[0] = 28 // version 3, mode 4 (server)
            // originate = the client's transmit time, echoed; receive and transmit = server time
            System.arraycopy(buf, 40, reply, 24, 8)
            NtpClock.writeTimestamp(clientTransmit + aheadMs, reply)
            System.arraycopy(reply, 40, reply, 32, 8)
            server.send(DatagramPacket(reply, 48, request.socketAddress))
        }
        try {
            val clock = NtpClock(0)
            val before = System.currentTimeMillis()
            NtpTimerTask(clock, arrayListOf(SynchronizationConfigEntry("127.0.0.1", LiveSynchronizationMethod.Ntp))).run()
            answering.join(5_000)
            // The stored time is the server's: local time plus 60 s (the timestamps carry ms only).
            assertTrue("offset ${clock.offsetMs - before}", abs(clock.offsetMs - before - aheadMs) < 1_000)
        } finally {
            server.close()
        }
    }
}
