/*
 * Holds the result of an NTP exchange plus the byte conversions that exchange needs. NtpTimerTask
 * stores in offsetMs the corrected wall-clock time in milliseconds, and in elapsedAt the
 * elapsedRealtime at which that time applied. The no-argument constructor sets both to
 * -9223372036854775807, and the single-int constructor leaves both at 0.
 */
package time.ntp;

public final class NtpClock {
    public long elapsedAt;
    public long offsetMs;

    public NtpClock() {
        this.offsetMs = -9223372036854775807L;
        this.elapsedAt = -9223372036854775807L;
    }

    public NtpClock(long offsetMs, long elapsedAt) {
        this.offsetMs = offsetMs;
        this.elapsedAt = elapsedAt;
    }

    public NtpClock(int ignored, long offsetMs, long elapsedAt) {
        this.offsetMs = offsetMs;
        this.elapsedAt = elapsedAt;
    }

    public NtpClock(int ignored) {
    }

    // Reads four bytes as a big-endian unsigned 32-bit value.
    public static final long readTimestamp(int offset, byte[] buffer) {
        long byte0 = buffer[offset];
        if ((byte0 & 128) == 128) {
            // Java bytes are signed, so a byte with the top bit set is mapped back into 128..255.
            // For example, -16 becomes (-16 & 127) + 128 = 240.
            byte0 = (byte0 & Byte.MAX_VALUE) + 128;
        }
        int next = offset + 1;
        byte raw1 = buffer[next];
        long byte1 = raw1;
        if ((byte1 & 128) == 128) {
            byte1 = (raw1 & Byte.MAX_VALUE) + 128;
        }
        byte raw2 = buffer[offset + 2];
        long byte2 = raw2;
        if ((byte2 & 128) == 128) {
            byte2 = (raw2 & Byte.MAX_VALUE) + 128;
        }
        byte raw3 = buffer[offset + 3];
        long byte3 = raw3;
        if ((byte3 & 128) == 128) {
            byte3 = (raw3 & Byte.MAX_VALUE) + 128;
        }
        return byte3 + (byte2 << 8) + (byte1 << 16) + (byte0 << 24);
    }

    // Converts an NTP timestamp (seconds since 1900 plus a 2^32 fraction) to Unix milliseconds.
    public static final long readTimeMillis(int offset, byte[] buffer) {
        long seconds = readTimestamp(offset, buffer);
        // Subtracting 2208988800 shifts seconds from 1900 to 1970. Multiplying the fraction by
        // 1000 before dividing by 2^32 keeps millisecond precision, so a fraction of 2147483648
        // gives 500 ms.
        return ((readTimestamp(offset + 4, buffer) * 1000) / 4294967296L) + ((seconds - 2208988800L) * 1000);
    }

    // Writes Unix milliseconds as an NTP transmit timestamp at bytes 40..47.
    public static final void writeTimestamp(long timeMillis, byte[] buffer) {
        long seconds = timeMillis / 1000;
        long ntpSeconds = seconds + 2208988800L;
        buffer[40] = (byte) (ntpSeconds >> 24);
        buffer[41] = (byte) (ntpSeconds >> 16);
        buffer[42] = (byte) (ntpSeconds >> 8);
        buffer[43] = (byte) ntpSeconds;
        // The millisecond remainder is scaled to a 2^32 fraction; for example, 500 ms gives
        // 2147483648. Only its top three bytes are written.
        long fraction = ((timeMillis - (seconds * 1000)) * 4294967296L) / 1000;
        buffer[44] = (byte) (fraction >> 24);
        buffer[45] = (byte) (fraction >> 16);
        buffer[46] = (byte) (fraction >> 8);
        // The lowest fraction byte is filled with a random value from 0 to 254, not the exact one.
        buffer[47] = (byte) (Math.random() * ((double) 255));
    }
}
