package app.thumbnail;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import player.media.ThumbnailDataLoader;

/**
 * Coroutine body that ThumbnailLoadContinuation runs as async: it downloads the thumbnail playlist
 * at uri (network, asset or file) on the IO dispatcher with ThumbnailDataLoader, so its result is a
 * ByteArraySuccess with the playlist's bytes or a Failure with the load warning.
 */
public final class ErrorEvent extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ThumbnailSourceConfig config;
    public final Uri uri;
    private int label;

    public ErrorEvent(ThumbnailSourceConfig config, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.config = config;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorEvent(this.config, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorEvent) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            return BuildersKt.withContext(Dispatchers.getIO(), new ThumbnailDataLoader(this.uri.toString(), this.config.playlistParser, null), this);
        }
        return obj;
    }
}
