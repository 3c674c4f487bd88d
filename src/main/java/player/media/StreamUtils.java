/*
 * Reads an input stream to its end into a byte array, and also holds two ServiceLocator constants
 * built with different numbers.
 */
package player.media;

import app.selection.ServiceLocator;

import app.util4.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamUtils {
    public static final ServiceLocator SMALL_POOL = new ServiceLocator(7);
    public static final ServiceLocator LARGE_POOL = new ServiceLocator(8);

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] byteArray;
        try {
            // Reads in 1024-byte chunks and writes only the len bytes actually read, so a short
            // read never copies stale buffer contents; -1 marks the end of the stream.
            byte[] buffer = new byte[1024];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                bos.write(buffer, 0, len);
            }
            byteArray = bos.toByteArray();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AppUtils.closeSafely(bos, th);
            }
        }
        bos.close();
        return byteArray;
    }
}
