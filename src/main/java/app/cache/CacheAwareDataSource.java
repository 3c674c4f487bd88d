package app.cache;

import android.content.Context;
import android.net.Uri;

import com.bitmovin.media3.common.ParserException;
import com.bitmovin.media3.datasource.DataSourceException;
import com.bitmovin.media3.datasource.cache.CacheDataSink;

import j5.F_2;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import m5.w_2;

/**
 * Two behaviours selected by mode. Mode 0 picks a source per open() from the URI. Mode 1 decrypts
 * the upstream bytes with AES/CBC/PKCS7.
 */
public final class CacheAwareDataSource implements m5.f_2 {

    /**
     * The fields change type by mode. In mode 0, context is a Context, stream is the listener list
     * and current is the opened source. In mode 1, current holds the key, context the IV and
     * stream the CipherInputStream.
     */
    public final int mode;
    public final m5.f_2 upstream;
    public final Object context;

    public Object current;
    public Object stream;

    public CacheAwareDataSource(Context context, w_2 listener, m5.f_2 upstream) {
        mode = 0;
        upstream.getClass();
        this.upstream = upstream;
        this.context = context;
        ArrayList listeners = new ArrayList();
        stream = listeners;
        listeners.add(listener);
    }

    /**
     * key and iv are stored as given, without checks. A wrong length only fails at p(), as a
     * RuntimeException.
     */
    public CacheAwareDataSource(m5.f_2 upstream, byte[] key, byte[] iv) {
        mode = 1;
        this.upstream = upstream;
        current = key;
        context = iv;
    }

    @Override
    public final long p(m5.i_2 dataSpec) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        switch (mode) {
            case 0:
                fh.g_2.B((m5.f_2) current == null);
                String scheme = dataSpec.a.getScheme();
                Uri uri = dataSpec.a;
                String uriString = dataSpec.a.toString();
                m5.f_2 upstream = this.upstream;
                // Scheme-relative URIs such as "//host/path" go upstream before any scheme is
                // inspected.
                if (uriString.startsWith("//")) {
                    current = upstream;
                } else if (F_2.O(uri)) {
                    Context context = (Context) this.context;
                    // In this branch, paths under /android_asset/ are read as assets and every
                    // other path uses m5.o_2.
                    if (uri.getPath().startsWith("/android_asset/")) {
                        current = new m5.a(context);
                    } else {
                        current = new m5.o_2(false);
                    }
                } else if ("asset".equals(scheme)) {
                    current = new m5.a((Context) this.context);
                } else if ("content".equals(scheme)) {
                    current = new m5.c_2((Context) this.context);
                } else {
                    current = upstream;
                }
                // Only a newly created source gets the stored listeners here. Upstream receives
                // listeners only through x().
                if ((m5.f_2) current != upstream) {
                    for (w_2 listener : (ArrayList<w_2>) stream) {
                        ((m5.f_2) current).x(listener);
                    }
                }
                return ((m5.f_2) current).p(dataSpec);
            default:
                Cipher cipher;
                try {
                    cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                    throw new RuntimeException(e);
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec((byte[]) current, "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec((byte[]) context);
                try {
                    // AES needs a 16, 24 or 32 byte key and CBC a 16 byte IV. Anything else makes
                    // init fail, wrapped in RuntimeException.
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                    throw new RuntimeException(e);
                }
                m5.g_2 decryptionDataSource = new m5.g_2(this.upstream, dataSpec);
                stream = new CipherInputStream(decryptionDataSource, cipher);
                decryptionDataSource.a();
                // Always returns -1 whatever the upstream length, because the decrypted size is
                // not computed.
                return -1L;
        }
    }

    @Override
    public final int o(byte[] buffer, int offset, int length) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        try {
            switch (mode) {
                case 0:
                    return ((m5.f_2) current).o(buffer, offset, length);
                default:
                    ((CipherInputStream) stream).getClass();
                    int read = ((CipherInputStream) stream).read(buffer, offset, length);
                    // Any negative read result is reported as -1, end of input.
                    return read < 0 ? -1 : read;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the cipher stream propagate unwrapped even when the
            // signature does not declare them.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Uri l() {
        switch (mode) {
            case 0:
                m5.f_2 dataSource = (m5.f_2) current;
                if (dataSource == null) {
                    return null;
                }
                return dataSource.l();
            default:
                // In mode 1, the URI and headers always come straight from upstream, even before
                // p().
                return upstream.l();
        }
    }

    @Override
    public final Map b() {
        switch (mode) {
            case 0:
                m5.f_2 dataSource = (m5.f_2) current;
                return dataSource == null ? Collections.EMPTY_MAP : dataSource.b();
            default:
                return upstream.b();
        }
    }

    @Override
    public final void close() {
        switch (mode) {
            case 0:
                m5.f_2 dataSource = (m5.f_2) current;
                if (dataSource != null) {
                    try {
                        dataSource.close();
                    } finally {
                        // current is cleared in finally, so a close that throws still leaves the
                        // source ready for a new p().
                        current = null;
                    }
                }
                return;
            default:
                // A second close does nothing, because stream is nulled before upstream closes.
                // Without a prior p(), upstream is never closed.
                if ((CipherInputStream) stream != null) {
                    stream = null;
                    upstream.close();
                    return;
                }
                return;
        }
    }

    @Override
    public final void x(w_2 listener) {
        switch (mode) {
            case 0:
                ((ArrayList) stream).add(listener);
                m5.f_2 upstream = this.upstream;
                upstream.x(listener);
                m5.f_2 dataSource = (m5.f_2) current;
                if (dataSource != upstream && dataSource != null) {
                    dataSource.x(listener);
                    return;
                }
                return;
            default:
                // A null listener throws in mode 1. Mode 0 stores it unchecked.
                listener.getClass();
                this.upstream.x(listener);
                return;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
