/*
 * Timer task that, on each run, queries one NTP server over UDP port 123 and stores the corrected
 * time in the shared NtpClock. On failure it advances serverId, wrapping to 0 at the end of the
 * list. It cancels itself if a full pass ends with successful still at 0.
 */
package time.ntp;

import app.playback.config.SynchronizationConfigEntry;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.TimerTask;

public final class NtpTimerTask extends TimerTask {
    public final ArrayList<SynchronizationConfigEntry> servers;
    public int serverId = 0;
    public int successful = 0;
    public final NtpClock ntpClock;

    public NtpTimerTask(NtpClock ntpClock, ArrayList<SynchronizationConfigEntry> list) {
        this.ntpClock = ntpClock;
        this.servers = list;
    }

    @Override
    public void run() {
        ArrayList<SynchronizationConfigEntry> list = this.servers;
        // The lookup sits outside the try, so an empty list throws here; the list needs at least
        // one server.
        String hostname = list.get(this.serverId).getSource();
        NtpClock ntpClock = this.ntpClock;
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket();
            // The 2 s timeout makes a silent server throw, so the catch moves on instead of
            // blocking the timer thread.
            datagramSocket.setSoTimeout(2000);
            InetAddress byName = InetAddress.getByName(hostname);
            byte[] buffer = new byte[48];
            DatagramPacket datagramPacket = new DatagramPacket(buffer, 48, byName, 123);
            // Leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 27;
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            NtpClock.writeTimestamp(currentTimeMillis, buffer);
            datagramSocket.send(datagramPacket);
            datagramSocket.receive(new DatagramPacket(buffer, 48));
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            // Wall-clock send time plus the monotonic round trip gives the local time at receipt.
            long responseTime = elapsedRealtime2 - elapsedRealtime + currentTimeMillis;
            long originateTime = NtpClock.readTimeMillis(24, buffer);
            long receiveTime = NtpClock.readTimeMillis(32, buffer);
            long transmitTime = NtpClock.readTimeMillis(40, buffer);
            // Adds half of (transmit - response) + (receive - originate) to the receipt time. For
            // example, originate 1000, receive 1060, transmit 1062 and response 1010 give 1010 +
            // (52 + 60) / 2 = 1066.
            ntpClock.offsetMs = responseTime + ((transmitTime - responseTime) + (receiveTime - originateTime)) / 2L;
            ntpClock.elapsedAt = elapsedRealtime2;
        } catch (Exception e) {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            // Move on to the next server; stop once a full round had no success.
            int next = this.serverId + 1;
            this.serverId = next;
            if (next >= list.size()) {
                this.serverId = 0;
                // successful only grows, so after any success the task never cancels itself here.
                if (this.successful == 0) {
                    cancel();
                }
            }
            return;
        } catch (Throwable th) {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            throw th;
        }
        datagramSocket.close();
        this.successful++;
    }
}
