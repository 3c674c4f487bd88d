/*
 * Implements a DataSource in one of two modes fixed by the constructor. Mode 0 picks a source for
 * each open() from the URI (upstream, an asset, file or content source) and forwards read, URI,
 * headers and close to that source. Mode 1 reads upstream through an AES/CBC/PKCS7Padding
 * CipherInputStream and returns the decrypted bytes. The three untyped fields change role with
 * mode: current is the active source or the key, context is the Context or the IV, and stream is
 * the listener list or the cipher stream. Calls must run open, read, then close; in mode 0, a
 * second open() before close() fails its state check.
 */
package app.cache;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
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

public final class CacheAwareDataSource implements DataSource {

    /**
     * 0 selects URI routing and is set by the Context constructor; 1 selects decryption and is set
     * by the key/IV constructor. Every switch treats any value other than 0 as mode 1.
     */
    public final int mode;
    public final DataSource upstream;
    /**
     * Mode 0 holds the Android Context used for asset and content sources; mode 1 holds the IV
     * bytes.
     */
    public final Object context;

    /**
     * Mode 0 holds the source opened by open(), or null when nothing is open; mode 1 holds the AES
     * key bytes.
     */
    public Object current;
    /**
     * Mode 0 holds the ArrayList of listeners handed to each newly created source; mode 1 holds
     * the CipherInputStream that open() sets and close() nulls.
     */
    public Object stream;

    public CacheAwareDataSource(Context context, TransferListener listener, DataSource upstream) {
        mode = 0;
        // This is a null check, so a null upstream throws NullPointerException here rather than at
        // open().
        upstream.getClass();
        this.upstream = upstream;
        this.context = context;
        // The constructor's listener is the first entry, and later listeners are appended by
        // addTransferListener().
        ArrayList listeners = new ArrayList();
        stream = listeners;
        listeners.add(listener);
    }

    /**
     * key and iv are stored as given, without checks. A wrong length only fails at open(), as a
     * RuntimeException.
     */
    public CacheAwareDataSource(DataSource upstream, byte[] key, byte[] iv) {
        mode = 1;
        this.upstream = upstream;
        current = key;
        context = iv;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        switch (mode) {
            case 0:
                // Throws IllegalStateException if an earlier open() was not followed by close().
                Assertions.checkState((DataSource) current == null);
                String scheme = dataSpec.uri.getScheme();
                Uri uri = dataSpec.uri;
                String uriString = dataSpec.uri.toString();
                DataSource upstream = this.upstream;
                // A scheme-relative string such as //host/path has no scheme and would otherwise
                // count as a local file URI, so it is sent to upstream before that check.
                if (uriString.startsWith("//")) {
                    current = upstream;
                } else if (Util.isLocalFileUri(uri)) {
                    Context context = (Context) this.context;
                    // In this branch, paths under /android_asset/ are read as assets and every
                    // other path uses FileDataSource.
                    if (uri.getPath().startsWith("/android_asset/")) {
                        current = new AssetDataSource(context);
                    } else {
                        current = new FileDataSource();
                    }
                } else if ("asset".equals(scheme)) {
                    // asset URIs get an AssetDataSource and content URIs get a ContentDataSource.
                    // Any other scheme, such as http, falls through to upstream.
                    current = new AssetDataSource((Context) this.context);
                } else if ("content".equals(scheme)) {
                    current = new ContentDataSource((Context) this.context);
                } else {
                    current = upstream;
                }
                // Only a newly created source gets the stored listeners here. Upstream receives
                // listeners only through addTransferListener().
                if ((DataSource) current != upstream) {
                    for (TransferListener listener : (ArrayList<TransferListener>) stream) {
                        ((DataSource) current).addTransferListener(listener);
                    }
                }
                // The returned length comes from the chosen source. If that open() throws, current
                // stays set, so close() is still needed before another open().
                return ((DataSource) current).open(dataSpec);
            default:
                Cipher cipher;
                try {
                    // Each open() builds a fresh Cipher, so no decryption state carries over from
                    // one open to the next.
                    cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                    throw new RuntimeException(e);
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec((byte[]) current, "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec((byte[]) context);
                try {
                    // The stored key and IV set the cipher to decrypt, and the upstream bytes are
                    // treated as CBC ciphertext with PKCS7 padding.
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                    throw new RuntimeException(e);
                }
                DataSourceInputStream decryptionDataSource = new DataSourceInputStream(this.upstream, dataSpec);
                // stream is set before upstream opens, so if the open below throws, close() still
                // sees a stream and closes upstream.
                stream = new CipherInputStream(decryptionDataSource, cipher);
                // Opening here makes upstream errors come out of open() rather than out of the
                // first read().
                decryptionDataSource.open();
                // -1 reports the length as unknown, because the decrypted length is not known
                // before reading.
                return -1L;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            switch (mode) {
                case 0:
                    // This requires a prior open(); before open() or after close(), current is
                    // null and the call throws NullPointerException.
                    return ((DataSource) current).read(buffer, offset, length);
                default:
                    ((CipherInputStream) stream).getClass();
                    // The null check above makes a read before open() throw NullPointerException.
                    // Any negative count from the cipher stream is turned into -1, the
                    // end-of-input result.
                    int read = ((CipherInputStream) stream).read(buffer, offset, length);
                    return read < 0 ? -1 : read;
            }
        } catch (Throwable thrown) {
            // Any throwable, including an IOException from the inner read, leaves this method
            // unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Uri getUri() {
        switch (mode) {
            case 0:
                DataSource dataSource = (DataSource) current;
                if (dataSource == null) {
                    return null;
                }
                return dataSource.getUri();
            default:
                // In mode 1, the URI and headers always come straight from upstream, even before
                // open().
                return upstream.getUri();
        }
    }

    @Override
    public final Map getResponseHeaders() {
        switch (mode) {
            case 0:
                DataSource dataSource = (DataSource) current;
                // Before open() or after close(), this returns an empty map rather than null.
                return dataSource == null ? Collections.EMPTY_MAP : dataSource.getResponseHeaders();
            default:
                return upstream.getResponseHeaders();
        }
    }

    @Override
    public final void close() throws IOException {
        switch (mode) {
            case 0:
                DataSource dataSource = (DataSource) current;
                if (dataSource != null) {
                    try {
                        dataSource.close();
                    } finally {
                        // current is cleared in finally, so a close that throws still leaves the
                        // source ready for a new open().
                        current = null;
                    }
                }
                return;
            default:
                // A second close does nothing, because stream is nulled before upstream closes.
                // Without a prior open(), upstream is never closed.
                if ((CipherInputStream) stream != null) {
                    stream = null;
                    upstream.close();
                    return;
                }
                return;
        }
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        switch (mode) {
            case 0:
                ((ArrayList) stream).add(listener);
                DataSource upstream = this.upstream;
                // Upstream gets the listener at once, whether or not it is the current source.
                upstream.addTransferListener(listener);
                DataSource dataSource = (DataSource) current;
                // No source receives the listener twice: upstream was handled above, and a null
                // current means nothing is open.
                if (dataSource != upstream && dataSource != null) {
                    dataSource.addTransferListener(listener);
                    return;
                }
                return;
            default:
                listener.getClass();
                // Mode 1 keeps no listener list, so only upstream receives the listener.
                this.upstream.addTransferListener(listener);
                return;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
