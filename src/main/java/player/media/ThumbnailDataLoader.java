/*
 * Picks how to open a thumbnail URL by its form, reads the whole stream with
 * StreamUtils.readAllBytes and returns the bytes as a ByteArraySuccess. Network URLs open a URL
 * connection with a ten-second connect timeout, asset URLs go through the AssetManager held by
 * AssetThumbnailSource, and local file URIs open a FileInputStream on their path. The scope saved
 * in create is checked for cancellation just before each source is opened, so a cancelled load
 * stops before it touches the source.
 */
package player.media;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import androidx.media3.common.util.Util;

import app.playback.events.Warning;

import app.util4.AppUtils;

import app.warnings.SourceWarningCode;

import android.net.Uri;
import android.webkit.URLUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CancellationException;

/**
 * Coroutine body that reads a thumbnail source fully into memory. I/O errors and cancellation come
 * back as Failure instead of being thrown.
 */
public final class ThumbnailDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the scope argument; invokeSuspend casts it to CoroutineScope, so it must be
     * set before the body runs.
     */
    public Object scope;
    public final String url;
    public final AssetThumbnailSource dependencies;

    public ThumbnailDataLoader(String str, AssetThumbnailSource assetThumbnailSource, Continuation continuation) {
        super(2, continuation);
        this.url = str;
        this.dependencies = assetThumbnailSource;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ThumbnailDataLoader thumbnailDataLoader = new ThumbnailDataLoader(this.url, this.dependencies, continuation);
        thumbnailDataLoader.scope = obj;
        return thumbnailDataLoader;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Unlike the playlist lambdas, invoke returns the body's result, so the caller receives
        // the ByteArraySuccess or Failure.
        return ((ThumbnailDataLoader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String url = this.url;
        // An empty URL fails at once, without trying any opener.
        if (url.length() == 0) {
            Warning warning = new Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track", null);
            return new Failure(warning);
        }
        try {
            InputStream inputStream;
            // Network URLs, asset URLs and local files are opened differently
            if (URLUtil.isNetworkUrl(url)) {
                CoroutineScopeKt.ensureActive(coroutineScope);
                URLConnection connection = new URL(url).openConnection();
                // Only the connect timeout is set; no read timeout is set on this connection.
                connection.setConnectTimeout(10000);
                inputStream = connection.getInputStream();
            } else if (URLUtil.isAssetUrl(url)) {
                AssetThumbnailSource dependencies = this.dependencies;
                CoroutineScopeKt.ensureActive(coroutineScope);
                inputStream = dependencies.assets.open(url.substring("file:///android_asset/".length()));
            } else {
                if (!Util.isLocalFileUri(Uri.parse(url))) {
                    // Thrown inside the try, so an unrecognised scheme ends up as the generic
                    // loading-failure warning.
                    throw new IOException("Unable to categorize uri scheme");
                }
                CoroutineScopeKt.ensureActive(coroutineScope);
                // The path part of the URI is used as the file path.
                inputStream = new FileInputStream(Uri.parse(url).getPath());
            }
            ByteArraySuccess success;
            try {
                byte[] bytes = StreamUtils.readAllBytes(inputStream);
                success = new ByteArraySuccess(bytes);
            } catch (Throwable e) {
                // If reading fails, the input stream is closed with the error passed along and the
                // error is rethrown; an IOException then reaches the outer catch.
                try {
                    throw e;
                } finally {
                    AppUtils.closeSafely(inputStream, e);
                }
            }
            inputStream.close();
            return success;
        } catch (IOException e) {
            Warning warning = new Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track", null);
            return new Failure(warning);
        } catch (CancellationException e) {
            Warning warning = new Warning(SourceWarningCode.ThumbnailLoadingFailed, "Thumbnails download has been cancelled", null);
            return new Failure(warning);
        }
    }
}
